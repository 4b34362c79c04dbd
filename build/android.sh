#!/usr/bin/env bash
# Android build step, called by Maven in generate-sources with the build directory:
# 1. Unpacks each AAR (fetched by dependency:copy), puts its classes into <build>/classes, and
#    aapt2 compiles each AAR's res/ and src/main/res, then links them against Debian's
#    framework-res.apk into <build>/res.ap_, writing R for the app and every AAR package.
# 2. Stages src/main/java and stubs/ into <build>/src-stage, less build/compile-excludes.txt.
set -euo pipefail
top=$(cd "$(dirname "$0")/.." && pwd)
out=$1
excludes=${2:-$top/build/compile-excludes.txt}
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/aapt" "$out/generated-sources/r"
rs=() pk=()
for a in "$out"/aar/*.aar; do
  n=$(basename "$a" .aar) d="$out/aar/$n"
  [ -d "$d" ] || unzip -qo "$a" -d "$d"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  pk+=("$p")
  if [ ! -f "$d/.classes-done" ]; then
    mkdir -p "$out/classes" && unzip -qoDD "$d/classes.jar" -d "$out/classes" && touch "$d/.classes-done"
  fi
  if [ -d "$d/res" ]; then
    [ -f "$out/aapt/$n.zip" ] || aapt2 compile --dir "$d/res" -o "$out/aapt/$n.zip"
    rs+=(-R "$out/aapt/$n.zip")
  fi
done
rm -f "$out/aapt/app.zip"
aapt2 compile --dir "$top/src/main/res" -o "$out/aapt/app.zip"
rm -rf "$out/generated-sources/r"
aapt2 link -I "$fw" --manifest "$top/src/main/AndroidManifest.xml" --java "$out/generated-sources/r" \
  --auto-add-overlay --non-final-ids --extra-packages "$(IFS=:; echo "${pk[*]}")" \
  "${rs[@]}" -R "$out/aapt/app.zip" -o "$out/res.ap_"
rm -rf "$out/src-stage"
mkdir -p "$out/src-stage"
cp -r "$top/src/main/java/." "$top/stubs/." "$out/src-stage/"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$excludes" | while read -r f; do
  [ -z "$f" ] || rm -rf "$out/src-stage/$f"
done
