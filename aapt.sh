#!/bin/bash
# Called by exec-maven-plugin in generate-sources.
# Usage: aapt.sh <target dir> <app package> <AAR files, ':'-separated>
#  - unpacks every AAR; its classes.jar goes into target/classes (= compile + test class path)
#  - compiles the app's res and all AARs' res in one aapt call: R.java for the app and for
#    every library package that has an R.txt, plus target/resources.ap_ for Robolectric
#  - writes com/android/tools/test_config.properties for Robolectric's binary resources
set -euo pipefail
T=$1 PKG=$2 AARS=$3
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res=() pkgs=() n=0
IFS=: read -ra files <<< "$AARS"
for aar in "${files[@]}"; do
  d="$T/aar/$((n++))-$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d "$T/classes"; fi
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then pkgs+=("$(sed -n '/package="/{s/.*package="\([^"]*\)".*/\1/p;q}' "$d/AndroidManifest.xml")"); fi
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$T" && pwd)/resources.ap_
android_custom_package=$PKG
PROPS
