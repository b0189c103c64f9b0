#!/usr/bin/env bash
# Android resource step for a Maven build (no Android SDK, no Gradle):
#  1. takes every AAR that maven-dependency-plugin copied to target/aars/{main,test}
#     and jetifies (android.support -> androidx) the non-androidx ones that still use android.support
#  2. unpacks them: classes.jar + libs/*.jar -> target/classes (main = compile+runtime scope)
#                                            or target/test-classes (test scope only)
#  3. runs Debian's aapt v1 over src/main/res + every AAR's res/ (app first = highest priority),
#     writing R.java for the app package and every library package (--extra-packages)
#     to target/generated-sources/r and the compiled resources to target/resources.ap_
#  4. writes com/android/tools/test_config.properties (read by Robolectric) to target/test-classes
# Usage: android-res.sh <project basedir> <project build dir>
# Env:   JETIFIER_CP  class path of com.android.tools.build.jetifier:jetifier-processor (from antrun)
set -euo pipefail
BASE=$(cd "$1" && pwd); OUT=$2; mkdir -p "$OUT"; OUT=$(cd "$OUT" && pwd)
AAPT=${AAPT:-aapt}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
X=$OUT/aar-unpacked GEN=$OUT/generated-sources/r APK=$OUT/resources.ap_
rm -rf "$X" "$GEN"; mkdir -p "$X/jetified" "$GEN" "$OUT/classes" "$OUT/test-classes/com/android/tools"

# unzip a jar's classes into $2; its META-INF/services files are merged in $X/services-$3 first
unjar() {
  unzip -q -o "$1" -d "$2" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/services/*' \
    2> >(grep -v 'caution: excluded filename not matched' >&2 || true)
  for s in $(unzip -Z1 "$1" 'META-INF/services/*' 2>/dev/null | grep -v '/$' || true); do
    mkdir -p "$X/services-$3/META-INF/services"; { unzip -p "$1" "$s"; echo; } >> "$X/services-$3/$s"
  done
}

# aapt v1 cannot read some aapt2-era syntax that AGP writes into an AAR's res/:
#  <id name="x"/> (-> <item type="id" name="x"/>), a format= on an android: attr in a
#  declare-styleable ("Attribute android:alpha has already been defined": drop the format),
#  and a forward reference "@id/x" to an id that a later line creates with "@+id/x"
fix_res() {
  find "$1" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
  find "$1" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<id name="([^"]*)"[[:space:]]*>[^<]*</id>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
}

# 1. jetify: file names are groupId.artifactId-version.aar (copy-dependencies prependGroupId)
JET=()
for aar in $(ls "$OUT"/aars/*/*.aar 2>/dev/null | sort); do
  case $(basename "$aar") in androidx.*|com.google.android.material.*) continue;; esac
  unzip -p "$aar" classes.jar > "$X/probe.jar" 2>/dev/null || true
  if { [ -s "$X/probe.jar" ] && { unzip -p "$X/probe.jar" || true; } | grep -q -a 'android/support/'; } \
     || { unzip -p "$aar" 'res/*' AndroidManifest.xml 2>/dev/null || true; } | grep -q -a 'android\.support\.'; then
    JET+=("$aar" "$X/jetified/$(basename "$aar")")
  fi
done
rm -f "$X/probe.jar"
if [ ${#JET[@]} -gt 0 ]; then
  echo "android-res: jetifying $(( ${#JET[@]} / 2 )) AAR(s): $(for ((i=0; i<${#JET[@]}; i+=2)); do printf '%s ' "$(basename "${JET[i]}")"; done)"
  "${JAVA_HOME:+$JAVA_HOME/bin/}java" -cp "${JETIFIER_CP:?set JETIFIER_CP to the jetifier-processor class path}" "$BASE/scripts/Jetify.java" "${JET[@]}"
fi

# 2. unpack
RES_ARGS=() PKGS=()
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
for scope in main test; do
  dest=$OUT/classes; [ $scope = test ] && dest=$OUT/test-classes
  for aar in $(ls "$OUT/aars/$scope"/*.aar 2>/dev/null | sort); do
    [ -f "$X/jetified/$(basename "$aar")" ] && aar=$X/jetified/$(basename "$aar")
    d=$X/$scope/$(basename "$aar" .aar); mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unjar "$d/classes.jar" "$dest" $scope
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unjar "$j" "$dest" $scope; done
    [ $scope = test ] && continue
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then fix_res "$d/res"; RES_ARGS+=(-S "$d/res"); fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    # a library needs its own R class only if it has or uses resources (non-empty R.txt)
    [ -s "$d/R.txt" ] && [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && PKGS+=("$pkg")
  done
done
[ -d "$X/services-main" ] && cp -r "$X/services-main/." "$OUT/classes/"
[ -d "$X/services-test" ] && cp -r "$X/services-test/." "$OUT/test-classes/"
PKGS+=(unnamed io.rong.imkit io.rong.callkit)  # the app's own ids are also read through these names
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

# 3. aapt
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FW" -S "$BASE/src/main/res" "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -J "$GEN" ${EXTRA:+--extra-packages "$EXTRA"} -F "$APK"
# the R.java files are ~80% javadoc (one copy per package): strip it, javac and kapt parse them all
find "$GEN" -name R.java -exec perl -0777 -i -pe 's#/\*.*?\*/##gs; s#\n\s*\n#\n#g' {} +

# 4. Robolectric: binary resources from the apk aapt made
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$APP_PKG
PROPS
echo "android-res: $(( ${#RES_ARGS[@]} / 2 )) library res dirs, R for $APP_PKG + ${#PKGS[@]} library packages, $APK"
