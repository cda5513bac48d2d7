#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar (classes to the class path), links their res/ with the
# app's through Debian's aapt v1 into R classes and target/resources.ap_, and tells Robolectric where they are.
set -euo pipefail
t=target
mkdir -p $t/x $t/generated-sources/r $t/classes $t/test-classes/com/android/tools
# The app's res/ plus values/public.xml: each resource the code's id tables name and res/ defines keeps the
# table's number (an id pinned there is declared as well, as aapt v1 asks).
rm -rf $t/res && cp -r src/main/res $t/res
python3 - <<'PY'
import glob, re
tables = {'ViewIds': 'id', 'IdRes': 'id', 'ConstraintIds': 'id', 'ViewTreeIds': 'id',
          'LayoutResources': 'layout', 'StringResourceIds': 'string', 'ResourceIds': 'array'}
defined = {'id': set(), 'layout': set(), 'string': set(), 'array': set()}
for f in glob.glob('src/main/res/**/*.xml', recursive=True):
    x = open(f, encoding='utf-8').read()
    defined['id'].update(re.findall(r'@\+id/(\w+)', x) + re.findall(r'<item[^>]*type="id"[^>]*name="(\w+)"', x))
    if '/layout' in f:
        defined['layout'].add(f.rsplit('/', 1)[1][:-4])
    if '/values' in f:
        defined['string'].update(re.findall(r'<string name="(\w+)"', x))
        defined['array'].update(re.findall(r'<(?:string-|integer-)?array name="(\w+)"', x))
pins = {}
for cls, typ in tables.items():
    for name, value in re.findall(r'static int (\w+) = (\d+);', open('src/main/java/unnamed/%s.java' % cls).read()):
        if name in defined[typ]:
            pins.setdefault((typ, name), int(value))
with open('target/res/values/public.xml', 'w') as out:
    out.write('<resources>\n')
    for (typ, name), value in sorted(pins.items()):
        out.write('  <public type="%s" name="%s" id="0x%08x"/>\n' % (typ, name, value))
        if typ == 'id':
            out.write('  <item type="id" name="%s"/>\n' % name)
    out.write('</resources>\n')
PY
res=(-S $t/res)
pkgs=()
for a in $t/aar/*.aar; do
  d=$t/x/$(basename "$a" .aar)
  dest=$t/classes
  case "$(basename "$a")" in androidx.test.*) dest=$t/test-classes ;; esac
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d" && unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $dest -x 'META-INF/*'; done
    if [ -d "$d/res" ]; then # what aapt2 writes and aapt v1 refuses
      find "$d/res" -path '*/values*/*.xml' -exec perl -pi -e 's/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g; s/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="$1"/g; s/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="$1"/g' {} +
      find "$d/res" -name '*.xml' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
    fi
    touch "$d/.done"
  fi
  [ "$dest" = $t/classes ] || continue
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then res+=(-S "$d/res"); fi
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.calvirio.ra_meter
P
