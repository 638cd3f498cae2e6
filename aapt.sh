#!/bin/bash
# Unpacks the AAR libraries that Maven copied to <build>/aar: their classes go to <build>/classes,
# their resources join the app's in one aapt run, which writes R for the app and every library
# and the resource apk (<build>/app.ap_) that Robolectric loads.
set -e
B=${1:-target}
cd "$(dirname "$0")"
mkdir -p "$B/classes" "$B/generated-sources/r" "$B/aar-x"
res="" pkgs=""
for aar in "$B"/aar/*.aar; do
  x="$B/aar-x/$(basename "$aar" .aar)"
  if [ ! -d "$x" ]; then
    mkdir -p "$x" && unzip -qo "$aar" -d "$x"
    # exit 11: the jar has no META-INF to leave out
    [ -f "$x/classes.jar" ] && { unzip -qo "$x/classes.jar" -x 'META-INF/*' -d "$B/classes" || [ $? = 11 ]; }
  fi
  [ -d "$x/res" ] && res="$res -S $x/res"
  if [ -s "$x/R.txt" ]; then
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J "$B/generated-sources/r" --extra-packages "${pkgs#:}" -F "$B/app.ap_"
# The committed Manifest.java stays; aapt writes its own when the manifest declares a permission.
rm -f "$B/generated-sources/r/com/branovex/Manifest.java"
