#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (classes into target/classes, res/ to aapt),
# then makes R and target/app.ap_ from the manifest, res/ and assets/, and tells Robolectric where.
set -e
cd "$(dirname "$0")"
T=$PWD/target
S=()
P=com.zalnozo.flashalert
for aar in "$T"/aars/*.aar; do
  d=$T/aar/$(basename "$aar" .aar)
  mkdir -p "$d" "$T/classes"
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes"
  done
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E 's|<id name="([^"]*)"/>|<item type="id" name="\1"/>|g' {} +
    S+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
mkdir -p "$T/generated-sources/r" "$T/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --extra-packages "$P" -M src/main/AndroidManifest.xml \
  -S src/main/res "${S[@]}" -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/app.ap_"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$T/app.ap_" "$PWD/src/main/AndroidManifest.xml" \
  > "$T/test-classes/com/android/tools/test_config.properties"
