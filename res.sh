#!/bin/bash
# Unpacks the AAR dependencies onto the class path and builds R and the resource package with Debian's aapt.
set -e
T=target
rm -rf $T/aar && mkdir -p $T/aar $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
RES=""; PKGS=""
for a in $T/deps/*.aar; do
  d=$T/aar/$(basename $a .aar); mkdir -p $d; unzip -q -o $a -d $d
  unzip -q -o $d/classes.jar -d $T/classes
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
  # aapt v1 reads no <id> tag in values: write it as an id item. The old support library's res clashes with
  # androidx's and is left out; its classes still get their R through --extra-packages.
  [ -d $d/res/values ] && sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' $d/res/values/values.xml
  [ -d $d/res ] && [[ $pkg != android.support* ]] && RES="$RES -S $d/res"
  [ -s $d/R.txt ] && PKGS="$PKGS:$pkg"
done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $RES \
  --extra-packages ${PKGS#:} -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.belmero.yuzhiconnect
P
