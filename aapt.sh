#!/bin/bash
# Run by Maven (generate-sources): unpacks each AAR's classes into target/classes, makes R for the app and
# the AARs with aapt, and writes the resource file and manifest paths that Robolectric reads.
set -e
cd "$(dirname "$0")"
t=$PWD/target
mkdir -p $t/classes/com/android/tools $t/generated-sources/r
args=() pkgs=()
for aar in $t/aars/*.aar; do
    d=$t/aars/$(basename $aar .aar)
    rm -rf $d && mkdir $d && unzip -qo $aar -d $d
    [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $t/classes -x 'META-INF/*'
    [ -n "$(ls -A $d/res 2>/dev/null)" ] && args+=(-S $d/res)
    pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
done
aapt package -f -m -J $t/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
    --auto-add-overlay --extra-packages $(IFS=:; echo "${pkgs[*]}") \
    -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.sylavik.provencana\n' \
    $t/resources.ap_ $PWD/src/main/AndroidManifest.xml > $t/classes/com/android/tools/test_config.properties
