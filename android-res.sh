#!/bin/bash
# Compiles res/ with the AARs' resources into R.java and a resource APK for Robolectric,
# and puts the AARs' classes on the class path (classes/ of the build directory).
set -e
T=$(realpath -m "${1:-target}")
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
RES="-S src/main/res"; PKGS="com.peldarex.common"
for a in $T/aar/*.aar; do
  d=${a%.aar}; rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && (cd $T/classes && unzip -qo "$d/classes.jar" -x 'META-INF/*')
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && (cd $T/classes && unzip -qo "$j" -x 'META-INF/*'); done
  if [ -d "$d/res" ] && [ -n "$(ls -A $d/res)" ]; then
    # aapt reads the older values format: <item type="id">, and no attribute twice in one styleable
    for v in "$d"/res/values*/*.xml; do
      sed -i -e 's/<id name=/<item type="id" name=/g' -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' "$v"
      awk '/<declare-styleable/{delete seen} /<attr name="[^"]*"\/>/{match($0,/name="[^"]*"/); n=substr($0,RSTART,RLENGTH); if (n in seen) next; seen[n]=1} {print}' "$v" > "$v.tmp" && mv "$v.tmp" "$v"
    done
    RES="$RES -S $d/res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    PKGS="$PKGS:$p"
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml $RES \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$PKGS" -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.solbetia.jiyu
P
