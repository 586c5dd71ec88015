#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin has
# copied every AAR into target/aar. Does the Android build steps Maven lacks:
#   AAR classes.jar (+ libs/*.jar)  -> target/classes (so they are on the compile and test class path)
#   app res + AAR res  --aapt 1-->    target/generated-sources/r/**/R.java + target/resources.ap_
#   Robolectric's build-system file   target/test-classes/com/android/tools/test_config.properties
set -euo pipefail
cd "$(dirname "$0")"
T=${1:-$PWD/target}
FW=/usr/share/android-framework-res/framework-res.apk

# Debian's aapt 1 (API 29) and its framework res; installed when missing (CI starts fresh)
if ! command -v aapt >/dev/null || [ ! -f "$FW" ] || ! command -v unzip >/dev/null; then
  export DEBIAN_FRONTEND=noninteractive
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res unzip >/dev/null
fi

S=() P=()
find "$T/aar" -mindepth 1 -maxdepth 1 -type d -exec rm -rf {} +
for aar in "$T"/aar/*.aar; do
  d=${aar%.aar}
  mkdir -p "$d" && unzip -qo "$aar" -d "$d" && rm "$aar"   # Maven copies them again next build: no stale versions
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt 2 syntax that aapt 1 rejects: <id name=../>, format= on android: attrs, forward @id/ refs
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} +
    find "$d/res" ! -path '*/values*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    S+=(-S "$d/res")   # a library with resources reads its own R: give it one
    P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done

rm -rf "$T/generated-sources/r" && mkdir -p "$T/generated-sources/r"
A=(); if [ -d src/main/assets ]; then A=(-A src/main/assets); fi
# app res first: with aapt 1 the first -S wins. --extra-packages writes each library's R
# with the same ids as the app's R; res/values/public.xml pins ids the code holds as numbers.
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" \
  --extra-packages "$(IFS=:; echo "${P[*]}")" "${A[@]}" -I "$FW" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

# Robolectric 4.18.1 reads only these three keys (binary resources mode)
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOP
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
EOP
