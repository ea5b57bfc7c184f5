#!/bin/bash
# Link app + AAR resources with Debian's aapt (v1) and write Robolectric's test_config.properties.
# usage: aapt.sh BASEDIR BUILD_DIR FRAMEWORK_APK APP_PACKAGE
set -euo pipefail
B=$1; T=$2; FW=$3; PKG=$4
A=$T/aar
# unzip each AAR copied by dependency:copy-dependencies into $A/<artifactId>-<version>/
for f in $T/aar-files/*.aar; do
  d=$A/$(basename $f .aar)
  if [ ! -d $d ] || [ $f -nt $d ]; then rm -rf $d; mkdir -p $d; unzip -q -o $f -d $d; touch $d; fi
done
O=$T/aapt; rm -rf $O/gen; mkdir -p $O/gen $O/extra
S=(); PK=()
# Library order = priority for duplicate resources (first -S wins): AAR_FIRST names go first.
dirs=$(ls -d $A/*/ | sort)
for first in ${AAR_FIRST:-material appcompat}; do dirs="$(echo "$dirs" | grep "/$first-" ; echo "$dirs" | grep -v "/$first-")"; done
for d in $dirs; do
  d=${d%/}
  [ -f $d/AndroidManifest.xml ] || continue
  p=$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && [ "$p" != "$PKG" ] && PK+=("$p")
  [ -d $d/res ] && S+=(-S "$d/res")
done
python3 $B/build/fixres.py -I $FW $O/extra $(for d in $dirs; do [ -d ${d%/}/res ] && echo ${d%/}/res; done)
IFS=: ; EXTRA="$(printf '%s\n' "${PK[@]}" | sort -u | tr '\n' ':' | sed 's/:$//')"; unset IFS
aapt package -f -m --auto-add-overlay \
  -M $B/src/main/AndroidManifest.xml -I $FW \
  -S $B/src/main/res "${S[@]}" -S $O/extra \
  $( [ -d $B/src/main/assets ] && echo "-A $B/src/main/assets") \
  --extra-packages "$EXTRA" -J $O/gen -F $O/resources.ap_
# Robolectric (binary resources mode) reads this from the test class path
C=$T/test-classes/com/android/tools; mkdir -p $C
cat > $C/test_config.properties <<P
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_resources=$B/src/main/res
android_merged_assets=$B/src/main/assets
android_resource_apk=$O/resources.ap_
android_custom_package=$PKG
P
echo "aapt: linked $(( ${#S[@]} / 2 )) AAR res dirs, R for ${#PK[@]} packages"
