#!/usr/bin/env bash
# Prepares what Maven can't do for an Android app here: fetches the served AARs (libs/pom.xml),
# puts their classes into build/android-libs.jar, links the app's and the libraries' resources
# with Debian's aapt (R.java into build/gen, build/resources.ap_) and writes the resource
# configuration that Robolectric reads in binary resource mode.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
b=$root/build
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$framework" ] || {
  echo "aapt and $framework are needed: apt-get install aapt android-framework-res" >&2; exit 1; }

if [ ! -f "$b/android-libs.jar" ] || [ libs/pom.xml -nt "$b/android-libs.jar" ]; then
  rm -rf "$b/aar" "$b/unpacked" "$b/lib-classes"
  mvn -q -B -f libs/pom.xml dependency:copy
  mkdir -p "$b/unpacked" "$b/lib-classes"
  for f in "$b"/aar/*; do
    name=$(basename "$f"); name=${name%.*}
    case "$f" in
      *.aar)
        unzip -q -o "$f" -d "$b/unpacked/$name"
        for j in "$b/unpacked/$name/classes.jar" "$b/unpacked/$name"/libs/*.jar; do
          [ -f "$j" ] && unzip -q -o "$j" -d "$b/lib-classes" -x 'META-INF/*'
        done ;;
      *.jar) unzip -q -o "$f" -d "$b/lib-classes" -x 'META-INF/*' ;;
    esac
  done
  rm -f "$b/lib-classes/module-info.class"
  (cd "$b/lib-classes" && jar cf "$b/android-libs.jar" .)
fi

# The libraries' resources, in the syntax aapt1 reads.
rm -rf "$b/res" "$b/gen" && mkdir -p "$b/res" "$b/gen"
sources=(-S src/main/res) packages=()
for d in "$b"/unpacked/*; do
  [ -d "$d/res" ] || continue
  name=$(basename "$d")
  cp -r "$d/res" "$b/res/$name"
  find "$b/res/$name" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr) format="[^"]*" (name="android:)#\1 \2#g' {} +
  find "$b/res/$name" -path '*/layout*/*.xml' -exec sed -i -e 's#="@id/#="@+id/#g' {} +
  sources+=(-S "$b/res/$name")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${sources[@]}" \
  -I "$framework" -J "$b/gen" --extra-packages "$extra" -F "$b/resources.ap_"

mkdir -p "$b/test-config/com/android/tools"
cat > "$b/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$b/resources.ap_
android_custom_package=cl.landevel.app
PROPS
