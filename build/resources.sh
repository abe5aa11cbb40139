#!/bin/bash
# Unpacks the AndroidX AARs (classes onto the class path, res for aapt) and links the app's
# resources with Debian's aapt: R.java for every R package the code names, and the resource
# table that Robolectric loads (resources.ap_).
set -e
T=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r"
RES=(-S src/main/res)
PKGS="com.welrovan.theme:com.tortadex:com.calvetec.battery:com.extra.preferencelib:com.umeng.umzid:androidx.databinding.library"
for a in "$T"/aars/*.aar; do
  n=$(basename "$a" .aar)
  d="$T/aar/$n"
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes" -x 'META-INF/*'
  fi
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && PKGS="$PKGS:$p"
done
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${RES[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" --custom-package com.jallevia.launcher \
  --extra-packages "$PKGS" -F "$T/resources.ap_"
