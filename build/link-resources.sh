#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts each unpacked AAR's classes on the class path,
# links the app's resources with every library's res/ through Debian's aapt, generates R for the
# app and for each library package, and tells Robolectric where the linked resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/aar" "$target/classes/com/android/tools" "$target/generated-sources/r" "$target/lib-fixes/res/values"

for file in "$target"/aar-files/*.aar; do
  dir="$target/aar/$(basename "$file" .aar)"
  [ -d "$dir" ] || unzip -qo "$file" -d "$dir"
done

res_dirs=()
packages=()
for aar in "$target"/aar/*/; do
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    [ -f "$jar" ] && unzip -qqo "$jar" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' -d "$target/classes" 2>/dev/null
  done
  if [ -d "$aar"res ] && [ -n "$(ls -A "$aar"res)" ]; then
    # aapt rejects format= on attributes that redeclare a framework android: attribute, and
    # knows ids only as <item type="id">.
    find "$aar"res -name 'values*.xml' -exec sed -i -E -e 's/(<attr) format="[^"]*" (name="android:)/\1 \2/g' \
      -e 's/<id name=/<item type="id" name=/g' {} +
    res_dirs+=(-S "$aar"res)
  fi
  if [ -s "$aar"R.txt ]; then
    packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$aar"AndroidManifest.xml | head -1)")
  fi
done

# Ids that material's layouts use before any file of its declares them.
cat > "$target/lib-fixes/res/values/ids.xml" <<'XML'
<?xml version="1.0" encoding="utf-8"?>
<resources>
    <item type="id" name="material_timepicker_ok_button"/>
    <item type="id" name="material_clock_period_am_button"/>
</resources>
XML

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" -S "$target/lib-fixes/res" \
  -I "$framework" -J "$target/generated-sources/r" --extra-packages "$extra" \
  -F "$target/resources.ap_"

root=$(pwd)
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$root/$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=me.welvaza.novamoba
PROPS
