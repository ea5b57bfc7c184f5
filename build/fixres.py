#!/usr/bin/env python3
"""Make AAR res/ (built for aapt2 and a recent android.jar) digestible by Debian's aapt v1 and framework-res.apk (API 29).
usage: fixres.py [-I FRAMEWORK_APK] OUT_EXTRA_RESDIR RESDIR...      (edits RESDIRs in place)
 1. strips format="..." from <attr name="android:..."> in styleables
    (aapt v1: 'Attribute "android:translationX" has already been defined')
 2. <dimen>30%</dimen> -> <item type="dimen" format="fraction">  (aapt v1: 'Fraction types not allowed')
 3. expands <macro name="m">v</macro> into every @macro/m use and drops the macros
    (aapt v1: 'Found tag macro where item is expected'; material >= 1.7)
 4. <id name="x"/> -> <item type="id" name="x"/>  (aapt v1: 'Found tag id where item is expected'; lifecycle >= 2.6, activity 1.8)
 5. writes OUT_EXTRA_RESDIR/values/aapt1_ids.xml declaring every id used as @id/x or @+id/x
    (aapt v1 rejects a reference to an id declared later in the same file)
 With -I (the framework aapt links against; its resources are listed with `aapt dump resources`):
 6. deletes resource folders qualified for a newer API than the framework (-v30 and up for API 29: material's
    values-v31, values-v34, color-v31 use @android:color/system_* and android:lStar). At run time the unqualified
    resources are used instead, on every SDK level.
 7. a styleable entry <attr name="android:X"/> for an attribute the framework lacks (core >= 1.7: android:lStar in
    ColorStateListItem) becomes a local attr <attr name="android_X"/>, defined in OUT_EXTRA_RESDIR/values/aapt1_attrs.xml.
    The R field keeps its name (R.styleable.ColorStateListItem_android_lStar), so the libraries' compiled code still links;
    its TypedArray slot is simply never set (core then falls back to app:lStar).
 8. in other XML files, android:lStar="v" becomes app:lStar="v" (core's own attr, read when android:lStar is absent);
    any other android:X attribute the framework lacks is dropped (listed on stderr)."""
import os, re, shutil, subprocess, sys
args = sys.argv[1:]
fw = None
if args[:1] == ['-I']:
    fw, args = args[1], args[2:]
out, dirs = args[0], args[1:]
known = None          # {'attr': {...}, 'color': {...}, ...} resources of the framework, by type
api = None
if fw:
    dump = subprocess.run(['aapt', 'dump', 'resources', fw], capture_output=True, text=True, check=True).stdout
    known = {}
    for t, n in re.findall(r'spec resource 0x[0-9a-f]+ android:([a-z]+)/([A-Za-z0-9_.]+):', dump):
        known.setdefault(t, set()).add(n)
    badge = subprocess.run(['aapt', 'dump', 'badging', fw], capture_output=True, text=True).stdout
    m = re.search(r"versionCode='(\d+)'", badge)   # framework-res.apk: versionCode = API level
    api = int(m.group(1)) if m else 29
    # 6. drop folders for API levels the framework does not have
    for d in dirs:
        for q in (os.listdir(d) if os.path.isdir(d) else []):
            v = re.search(r'-v(\d+)(-|$)', q)
            if v and int(v.group(1)) > api:
                shutil.rmtree(os.path.join(d, q))
                print(f'fixres: dropped {os.path.basename(os.path.dirname(d))}/res/{q} (API {v.group(1)} > {api})')
files = []
for d in dirs:
    for root, _, fs in os.walk(d):
        files += [os.path.join(root, f) for f in fs if f.endswith('.xml')]
text = {p: open(p, encoding='utf-8').read() for p in files}
macro_re = re.compile(r'[ \t]*<macro\s+name="([^"]+)"\s*>(.*?)</macro>\s*\n?', re.S)
macros = {}
for s in text.values():
    for n, v in macro_re.findall(s):
        macros[n] = v.strip()
def expand(s):
    for _ in range(10):
        t = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), s)
        if t == s: break
        s = t
    return s
ids, local_attrs = set(), set()
fmt = re.compile(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"\s*/>')
fmt2 = re.compile(r'<attr\s+name="(android:[^"]+)"\s+format="[^"]*"\s*/>')
frac = re.compile(r'<dimen name="([^"]+)">\s*([-0-9.]+%p?)\s*</dimen>')
def local_attr(m):   # 7.
    n = m.group(1)
    if known is None or n in known.get('attr', ()): return m.group(0)
    local_attrs.add(n)
    return f'<attr name="android_{n}"/>'
def xml_attr(m):     # 8.
    n = m.group(1)
    if known is None or n in known.get('attr', ()): return m.group(0)
    if n == 'lStar': return ' app:lStar='
    print(f'fixres: dropped android:{n} in {cur}', file=sys.stderr)
    return ' aapt1_dropped='
for p, s in text.items():
    t = s
    if macros: t = expand(macro_re.sub('', t))
    if os.path.basename(os.path.dirname(p)).startswith('values'):
        t = fmt2.sub(r'<attr name="\1"/>', fmt.sub(r'<attr name="\1"/>', t))
        t = re.sub(r'<attr\s+name="android:([^"]+)"\s*/>', local_attr, t)
        if known is not None:   # a rerun on already-fixed dirs
            local_attrs.update(n for n in re.findall(r'<attr name="android_(\w+)"/>', t) if n not in known['attr'])
        t = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
        t = frac.sub(r'<item name="\1" type="dimen" format="fraction">\2</item>', t)
    elif known is not None:
        cur = p
        t = re.sub(r'\sandroid:([A-Za-z0-9_]+)=', xml_attr, t)
        t = re.sub(r'\saapt1_dropped="[^"]*"', '', t)
        if ' app:' in t and 'xmlns:app=' not in t:
            t = re.sub(r'(<[A-Za-z][^\s>]*)', r'\1 xmlns:app="http://schemas.android.com/apk/res-auto"', t, count=1)
    ids.update(re.findall(r'@\+?id/([A-Za-z0-9_.]+)', t))
    if t != s: open(p, 'w', encoding='utf-8').write(t)
os.makedirs(os.path.join(out, 'values'), exist_ok=True)
with open(os.path.join(out, 'values', 'aapt1_ids.xml'), 'w') as w:
    w.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for i in sorted(ids): w.write(f'  <item type="id" name="{i}"/>\n')
    w.write('</resources>\n')
with open(os.path.join(out, 'values', 'aapt1_attrs.xml'), 'w') as w:
    w.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for n in sorted(local_attrs): w.write(f'  <attr name="android_{n}" format="{"float" if n == "lStar" else "reference|string|integer|boolean|color|float|dimension|fraction"}"/>\n')
    w.write('</resources>\n')
