#!/usr/bin/env bash
# Build step run by Maven in generate-sources (see pom.xml):
#  1. unpacks every AAR dependency; the classes of main AARs go to target/classes, those of
#     test-only AARs to target/test-classes (Maven puts no AAR on a class path);
#  2. runs Debian's aapt over src/main/res and the AARs' res to make R (for the app package
#     and every other R package the code imports) and target/resources.ap_ for Robolectric.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
stamp=$target/android.stamp
if [ -f "$stamp" ] && [ -z "$(find "$base/src/main/res" "$base/src/main/assets" "$base/src/main/AndroidManifest.xml" \
      "$base/pom.xml" "$0" -newer "$stamp" 2>/dev/null | head -1)" ]; then
  exit 0
fi
mkdir -p "$target/classes" "$target/test-classes" "$target/aar" "$target/generated-sources/r"

# Each list is one line of paths separated by ':'.
main_aars=$(tr ':' '\n' < "$target/aar-main.txt" | sed '/^$/d')
test_aars=$(tr ':' '\n' < "$target/aar-test.txt" | sed '/^$/d' | grep -vxF -f <(echo "$main_aars") || true)

unpack() { # aar, classes dir; prints the unpacked folder
  local dir=$target/aar/$(echo "$1" | sed 's|.*/repository/||; s|/[^/]*$||; s|/|.|g')
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -qo "$1" -d "$dir"
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
  done
  echo "$dir"
}

res_args=()
packages="com.welrovan.sidebar:com.weather.widget:com.kk.preferencelib:com.s9.launcher"
for aar in $main_aars; do
  dir=$(unpack "$aar" "$target/classes")
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
done
for aar in $test_aars; do
  unpack "$aar" "$target/test-classes" > /dev/null
done

rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" \
  -A "$base/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" \
  -F "$target/resources.ap_" \
  --extra-packages "$packages"
touch "$stamp"
