#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that copy-dependencies put in target/aar,
# puts their classes on the class path, builds Data.db from its SQL and links the resources
# with Debian's aapt into R.java and target/resources.ap_ (which Robolectric reads).
set -euo pipefail
t=target
mkdir -p $t/aar-x $t/classes $t/generated-sources/r $t/assets
res=()
pkgs=()
for aar in $t/aar/*.aar; do
  d=$t/aar-x/$(basename "$aar" .aar)
  rm -rf "$d"
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d $t/classes; fi
  done
  if [ -d "$d/res" ]; then
    # aapt 1 rejects <id name="x"/>
    if [ -f "$d/res/values/values.xml" ]; then
      sed -i 's|<id name="\([^"]*\)" */>|<item type="id" name="\1"/>|g' "$d/res/values/values.xml"
    fi
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
rm -f $t/assets/Data.db
sqlite3 $t/assets/Data.db < src/main/data/Data.sql
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A $t/assets -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  -F $t/resources.ap_ --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
