#!/usr/bin/env bash
# Run by Maven (antrun, generate-sources) in target/: unpacks each AAR's classes into classes/,
# then Debian's aapt makes R and the resource package that Robolectric loads.
# Arguments: the project's folder, the framework-res.apk to link against.
set -euo pipefail
base=$1
framework=$2
mkdir -p classes generated-sources/r classes/com/android/tools
for aar in aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && mkdir -p "$dir"
  (cd "$dir" && jar xf "../$(basename "$aar")")
  # values-v31 and android:lStar name attributes newer than Debian's framework-res
  rm -rf "$dir/res/values-v31"
  if [ -f "$dir/res/values/values.xml" ]; then sed -i '/android:lStar/d' "$dir/res/values/values.xml"; fi
  if [ -f "$dir/classes.jar" ]; then (cd classes && jar xf "../$dir/classes.jar"); fi
done
aapt package -f -m --auto-add-overlay --extra-packages androidx.core.splashscreen:androidx.core \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" -S aar/core-splashscreen/res -S aar/core/res \
  -I "$framework" -J generated-sources/r -F resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.example.hanshansi\n' \
  "$PWD/resources.ap_" "$base/src/main/AndroidManifest.xml" > classes/com/android/tools/test_config.properties
