#!/usr/bin/env bash
# Unpacks the AAR libraries, links the app's resources with Debian's aapt (R.java and target/app.ap_)
# and tells Robolectric where the binary resources are. Called by maven-antrun-plugin.
set -euo pipefail
android_jar=$1
t=target
rm -rf $t/aar $t/generated-sources/r
for scope in main test; do
  classes=$t/classes; [ $scope = test ] && classes=$t/test-classes
  mkdir -p $classes
  for aar in $t/aar-files/$scope/*.aar; do
    [ -e "$aar" ] || continue
    d=$t/aar/$scope/$(basename "$aar" .aar)
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -x 'META-INF/*.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/versions/*' -d $classes
    done
  done
done
# aapt 1 rejects format= on android: attrs (constraintlayout's values)
find $t/aar/main -path '*/res/values*' -name '*.xml' -exec sed -i -E 's/<attr format="[^"]*" name="android:/<attr name="android:/g; s/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' {} +
res=(-S src/main/res)
for r in $t/aar/main/*/res; do [ -d "$r" ] && res+=(-S "$r"); done
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" \
  -I "$android_jar" -J $t/generated-sources/r -F $t/app.ap_ \
  --extra-packages androidx.constraintlayout.widget:androidx.core:androidx.fragment
mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/app.ap_
android_custom_package=com.xw.power.intelligence
PROPS
