#!/bin/sh
# Run by Maven (generate-sources). Turns the AARs copied to target/aar into:
#  - their classes, unzipped into target/classes (so kotlinc, javac and the tests see them)
#  - R.java for the app and every library package (target/generated-sources/r)
#  - target/app.ap_ (binary resources + manifest) and the test_config.properties Robolectric reads
#  - target/sources.txt: the sources kotlinc compiles, less the <exclude> patterns of pom.xml
set -e
cd "$(dirname "$0")"
T=target
PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
FW=/usr/share/android-framework-res/framework-res.apk
[ -f $FW ] || { echo "missing $FW: apt-get install -y aapt android-framework-res" >&2; exit 1; }
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
ln -sfn classes $T/kotlin-out
# aapt v1 knows no 'navigation' resource type: compile graphs as res/xml*, alias them in R.navigation below
rm -rf $T/res && cp -r src/main/res $T/res
for d in $T/res/navigation*; do
  [ -d "$d" ] && mkdir -p "$T/res/xml${d#$T/res/navigation}" && mv "$d"/* "$T/res/xml${d#$T/res/navigation}/" && rmdir "$d"
done
find $T/res -name '*.xml' ! -path '*/values*' -exec sed -i -e 's|@navigation/|@xml/|g' -e 's|"@id/|"@+id/|g' {} +
for aar in $T/aar-test/*.aar; do   # test-only AARs: classes only
  [ -f "${aar%.aar}.done" ] || { unzip -q -o -d $T/test-classes "$aar" classes.jar && unzip -q -o -d $T/test-classes $T/test-classes/classes.jar && rm $T/test-classes/classes.jar && touch "${aar%.aar}.done"; }
done
res="-S $T/res" pkgs=""
for aar in $T/aar/*.aar; do
  d=${aar%.aar}
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d $T/classes
    done
    # aapt v1 knows no <id name=".."/> shorthand and rejects a format on android: attrs in styleables
    [ -d "$d/res" ] && find "$d/res" -path '*/values*/*.xml' -exec sed -i \
      -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' \
      -e 's|<attr format="[^"]*" name="\(android:[^"]*\)"|<attr name="\1"|g' \
      -e 's|<attr name="\(android:[^"]*\)" format="[^"]*"|<attr name="\1"|g' {} +
    # ... nor forward references to ids (aapt2 allows "@id/x" before "@+id/x")
    [ -d "$d/res" ] && find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's|"@id/|"@+id/|g' {} +
    touch "$d/.done"
  fi
  [ -d "$d/res" ] && res="$res -S $d/res"
  # an R class is needed for every library whose R.txt is not empty
  if [ -s "$d/R.txt" ]; then
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml $res -I $FW \
  --extra-packages "$(echo "${pkgs#:}" | tr ':' '\n' | sort -u | paste -sd:)" \
  -J $T/generated-sources/r -F $T/app.ap_
nav=$(find src/main/res -path '*/navigation*/*.xml' -exec basename {} .xml \; | sort -u)
if [ -n "$nav" ]; then
  R=$T/generated-sources/r/$(echo $PKG | tr . /)/R.java
  sed -i '$d' $R
  { echo '    public static final class navigation {'
    for n in $nav; do echo "        public static final int $n = xml.$n;"; done
    echo '    }'; echo '}'; } >> $R
fi
# kotlinc reads the same exclusion list as javac (pom.xml, maven-compiler-plugin <exclude>)
ex=$(sed -n 's|.*<exclude>\(.*\)</exclude>.*|\1|p' pom.xml |
  sed -e 's|\.|\\.|g' -e 's|\*\*/|@D@|g' -e 's|\*\*|@A@|g' -e 's|\*|[^/]*|g' -e 's|@D@|(.*/)?|g' -e 's|@A@|.*|g' | paste -sd'|')
{ find src/main/java stubs/src \( -name '*.kt' -o -name '*.java' \) 2>/dev/null | sort |
    { if [ -n "$ex" ]; then grep -Ev "^(src/main/java|stubs/src)/($ex)$" || true; else cat; fi; }
  echo $T/generated-sources/r/$(echo $PKG | tr . /)/R.java; } > $T/sources.txt
cat > $T/test-classes/com/android/tools/test_config.properties <<EOP
android_resource_apk=$PWD/$T/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$PKG
EOP
