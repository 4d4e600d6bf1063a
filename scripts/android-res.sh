#!/usr/bin/env bash
# Build step run by Maven at generate-sources (see pom.xml):
#  1. target/src-main: src/main/java less the files that left-out.txt names (javac and kotlinc compile this copy);
#  2. unzips the AARs that maven-dependency-plugin copied, puts their classes into target/classes;
#  3. runs aapt over src/main/res (and src/main/assets) and the AARs' res: R (and ButterKnife's R2) for every package that uses one,
#     and the resources apk that Robolectric loads; the ids of the hand-written R$* files are pinned (public.xml);
#  4. writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
BASE=$PWD; APP_PKG=$1; T=$BASE/target; AAR=$T/aar; GEN=$T/generated-sources/r
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install -y android-framework-res" >&2; exit 1; }

# 1. sources in the build
rm -rf "$T/src-main"; mkdir -p "$T/src-main"
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort) > "$T/all-sources.txt"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' left-out.txt | sort -u > "$T/left-out.txt"
comm -23 "$T/all-sources.txt" "$T/left-out.txt" > "$T/built-sources.txt"
(cd src/main/java && xargs -r -a "$T/built-sources.txt" cp --parents -t "$T/src-main")

# 2. AARs
rm -rf "$AAR"; mkdir -p "$AAR" "$T/classes" "$T/test-classes/com/android/tools"
for f in "$T"/aar-files/*.aar; do n=$(basename "$f" .aar); mkdir -p "$AAR/$n"; unzip -qo "$f" -d "$AAR/$n"; done
# aapt v1 takes <attr format=".." name="android:x"/> inside a declare-styleable for a redefinition
find "$AAR" -path '*/res/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g'
lib_res=(); pkgs=()
for d in "$AAR"/*/; do d=${d%/}
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes" -x 'META-INF/*' >/dev/null 2>&1
      # kotlinc finds a library's top-level functions (e.g. rxbinding3's View.clicks()) through its .kotlin_module
      unzip -qo "$j" 'META-INF/*.kotlin_module' -d "$T/classes" >/dev/null 2>&1 || true; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then lib_res+=(-S "$d/res"); fi
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ -n "$p" ]; then pkgs+=("$p"); fi
  fi
done
# the app's own packages that use an R or R2
own=$(grep -rhoE '\b([a-z][a-z0-9_]*\.)+R2?\b' "$T/src-main" --include='*.java' --include='*.kt' |
  grep -E '^(cn|com|app)\.' | sed -E 's/\.R2?$//' | sort -u | grep -vx "$APP_PKG" || true)
r2_pkgs=$(grep -rhoE '\b([a-z][a-z0-9_]*\.)+R2\b' "$T/src-main" | sed -E 's/\.R2$//' | sort -u || true)
extra=$(printf '%s\n' "${pkgs[@]}" $own | sort -u | paste -sd: -)

# aapt v1 fails on a forward @id/x before @+id/x: every library @+id is declared in a lowest-priority dir
mkdir -p "$T/aapt-ids/res/values"
{ echo '<resources>'; grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$AAR"/*/res | sort -u | sed -E 's#@\+id/(.*)#<item type="id" name="\1"/>#'
  echo '</resources>'; } > "$T/aapt-ids/res/values/ids.xml"

run_aapt() { # $1: extra res dir or empty
  local res=(-S "$BASE/src/main/res"); [ -n "$1" ] && res+=(-S "$1")
  [ -d "$BASE/src/main/assets" ] && res+=(-A "$BASE/src/main/assets")
  rm -rf "$GEN"; mkdir -p "$GEN"
  aapt package -f -m --auto-add-overlay --no-version-vectors -M "$BASE/src/main/AndroidManifest.xml" -I "$FW" \
    "${res[@]}" "${lib_res[@]}" -S "$T/aapt-ids/res" -J "$GEN" --extra-packages "$extra" \
    --output-text-symbols "$T" -F "$T/resources.ap_"
}
run_aapt ""
# pin the ids that the hand-written R$* classes give, for the names the resources define
rm -rf "$T/res-public"; mkdir -p "$T/res-public/values"
python3 - "$BASE/src/main/java" "$T/R.txt" "$T/res-public/values" <<'PY'
import os, re, sys
src, rtxt, out = sys.argv[1:]
defined = set()
for line in open(rtxt):
    p = line.split()
    if p[0] == 'int': defined.add((p[1], p[2]))
pins = {}
for d, _, fs in os.walk(src):
    for f in fs:
        if not (f.startswith('R$') or f == 'R.java') or not f.endswith('.java'): continue
        t = open(os.path.join(d, f), encoding='utf-8').read()
        if f == 'R.java':
            blocks = re.findall(r'class (\w+)\s*\{(.*?)\n\s*\}', t, re.S)
        else:
            blocks = [(f[2:-5], t)]
        for typ, body in blocks:
            for n, v in re.findall(r'static final int (\w+)\s*=\s*(-?\w+);', body):
                # aapt v1 keeps type 1 for attr: a type that stood there (anim) is not pinned
                if (typ, n) in defined and (int(v, 0) >> 16) & 0xff != 1: pins[(typ, n)] = int(v, 0)
with open(os.path.join(out, 'public.xml'), 'w') as o:
    o.write('<resources>\n')
    for (typ, n), v in sorted(pins.items()):
        o.write('<public type="%s" name="%s" id="0x%08x"/>\n' % (typ, n, v))
    # an id that only a layout's @+id gives is not "defined" for a public symbol: declare it in values
    for (typ, n), v in sorted(pins.items()):
        if typ == 'id': o.write('<item type="id" name="%s"/>\n' % n)
    o.write('</resources>\n')
PY
run_aapt "$T/res-public"
# ButterKnife's R2: a copy of R under the name R2
for p in $r2_pkgs; do
  r="$GEN/${p//.//}/R.java"; [ -f "$r" ] && sed -e 's/\bclass R\b/class R2/' -e 's/\bprivate R()/private R2()/' "$r" > "${r%R.java}R2.java"
done

cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
P
