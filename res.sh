#!/bin/sh
# Run by antrun (generate-sources) with the paths of all the project's AARs (every scope).
# Each AAR's classes go into target/classes; app + AAR res are compiled by aapt v1 into target/resources.ap_
# (read by Robolectric, see test_config.properties) and an R class is compiled for the app and each AAR package.
set -e
T=target; A=src/main/assets
[ -f $T/aar.stamp ] && [ -z "$(find pom.xml "$0" src/main/AndroidManifest.xml src/main/res $A -newer $T/aar.stamp 2>/dev/null)" ] && exit 0
rm -rf $T/aar $T/r $T/classes; mkdir -p $T/aar $T/r $T/classes
S=; P=
for a in "$@"; do
  d=$T/aar/$(basename "$a" .aar); unzip -qo "$a" -d $d
  [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d $T/classes
  [ ! -s $d/R.txt ] || P="$P:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | head -1 | cut -d'"' -f2)"
  if [ -d $d/res ]; then  # aapt2-only syntax -> aapt v1: <id name=x/>, format= on android: attrs, forward @id/
    find $d/res -name '*.xml' -exec sed -i -e 's|<id name=\("[^"]*"\) */>|<item type="id" name=\1/>|' \
      -e '/name="android:/s| format="[^"]*"||' -e 's|"@id/|"@+id/|g' {} +
    S="$S -S $d/res"
  fi
done
[ ! -d $A ] || S="$S -A $A"
# app.R (used by the view bindings) is the app's R under a second package name
aapt package -f -m --auto-add-overlay --extra-packages "app${P}" -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/r -F $T/resources.ap_
javac -nowarn -d $T/classes $(find $T/r -name R.java)
touch $T/aar.stamp
