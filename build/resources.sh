#!/usr/bin/env bash
# Build step run by Maven (antrun, generate-sources): puts the AARs' classes into target/classes and
# links our resources with theirs through Debian's aapt into the R classes and target/resources.ap_;
# writes BuildConfig and Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
AARS=$T/aars
GEN=$T/generated-sources/r
mkdir -p "$T/classes" "$GEN" "$T/test-classes/com/android/tools"

res_dirs=()
packages=()
for aar in "$AARS"/files/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$AARS/x/$name
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qq -o "$jar" -d "$T/classes" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF' 'module-info.class' >/dev/null
    done
    if [ -d "$dir/res" ]; then
      # Debian's aapt (API 29) reads an older resource dialect than these AARs were written in.
      find "$dir/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's|<id name="([^"]*)"[[:space:]]*/>|<item name="\1" type="id"/>|g' \
        -e 's|<attr format="[^"]*" name="(android:[^"]*)"[[:space:]]*/>|<attr name="\1"/>|g'
      for f in material_clock_period_toggle.xml material_timepicker_dialog.xml; do
        find "$dir/res" -name "$f" -print0 | xargs -0 -r sed -i 's|"@id/|"@+id/|g'
      done
    fi
    touch "$dir/.done"
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_dirs+=(-S "$dir/res")
    packages+=("$pkg")
  fi
done

# The old services' addresses, on the same server as BASE_URL (a build setting).
mkdir -p "$T/generated-res/values"
cat > "$T/generated-res/values/services.xml" <<XML
<?xml version="1.0" encoding="utf-8"?>
<resources>
    <string name="service_horaris" translatable="false">${BASE_URL}horaris</string>
    <string name="service_avisos_rodalies" translatable="false">${BASE_URL}avisos</string>
    <string name="service_name_server_planols" translatable="false">${BASE_URL}</string>
    <string name="service_name_server_real_time" translatable="false">${BASE_URL}</string>
</resources>
XML

extra=$(IFS=:; echo "${packages[*]}")
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -M src/main/AndroidManifest.xml -S src/main/res -S "$T/generated-res" "${res_dirs[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$GEN" -F "$T/resources.ap_"

mkdir -p "$GEN/cat/gencat/mobi/rodalies"
cat > "$GEN/cat/gencat/mobi/rodalies/BuildConfig.java" <<JAVA
package cat.gencat.mobi.rodalies;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "cat.gencat.mobi.rodalies";
    public static final String FLAVOR = "${FLAVOR:-production}";
    public static final String BASE_URL = "${BASE_URL}";
}
JAVA

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=cat.gencat.mobi.rodalies
PROPS
