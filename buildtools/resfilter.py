#!/usr/bin/env python3
"""Rewrites AAR resources (and the app's) into a form that Debian's API-29 aapt accepts.

The rules: -vNN folders past 29 go; android: attributes, items and
references that API 29 lacks go; <id/> becomes <item type="id"/>; android:lStar becomes
a plain android_lStar attr; formats of android: attrs in declare-styleable go and repeats
are dropped; @macro/x is expanded; fractions in dimens are typed as fractions.
"""
import os, re, subprocess, xml.etree.ElementTree as ET

A = '{http://schemas.android.com/apk/res/android}'
for p, u in (('android', A[1:-1]), ('app', 'http://schemas.android.com/apk/res-auto'),
             ('tools', 'http://schemas.android.com/tools'), ('aapt', 'http://schemas.android.com/aapt')):
    ET.register_namespace(p, u)
FW = '/usr/share/android-framework-res/framework-res.apk'
_fw = None


def framework():
    global _fw
    if _fw is None:
        out = subprocess.run(['aapt', 'dump', 'resources', FW], capture_output=True, text=True).stdout
        _fw = set(re.findall(r'android:([a-z]+/[A-Za-z0-9_.]+)', out))
    return _fw


def fw_ok(kind, name):
    return kind + '/' + name.replace('.', '_') in framework() or kind + '/' + name in framework()


REF = re.compile(r'\?*@\+?android:([a-z]+)/([A-Za-z0-9_.]+)|\?android:(?:attr/)?([A-Za-z0-9_.]+)')


def refs_ok(s):
    for m in REF.finditer(s or ''):
        if m.group(1):
            if m.group(1) in ('id',) and m.group(0).startswith('@+'):
                continue
            if not fw_ok(m.group(1), m.group(2)):
                return False
        elif not fw_ok('attr', m.group(3)):
            return False
    return True


def version_ok(dirname):
    m = re.search(r'-v(\d+)(?:$|-)', dirname)
    return not m or int(m.group(1)) <= 29


def clean_attrs(e):
    for k in list(e.attrib):
        if k == A + 'lStar' or (k.startswith(A) and not fw_ok('attr', k[len(A):])) or not refs_ok(e.attrib[k]):
            del e.attrib[k]


def walk(e, macros, ids):
    for c in list(e):
        if isinstance(c.tag, str) and c.tag == 'item' and c.get('name', '').startswith('android:'):
            n = c.get('name')[8:]
            if n == 'lStar':
                c.set('name', 'android_lStar')
            elif not fw_ok('attr', n):
                e.remove(c); continue
        if c.text and '@macro/' in c.text:
            c.text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), c.text)
        for k, v in list(c.attrib.items()):
            if '@macro/' in v:
                c.set(k, re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), v))
            for m in re.finditer(r'@\+?id/([A-Za-z0-9_.]+)', c.attrib.get(k, '')):
                ids.add(m.group(1))
        if c.text and not refs_ok(c.text.strip()):
            e.remove(c); continue
        clean_attrs(c)
        walk(c, macros, ids)


def values_file(root, macros, ids):
    for c in list(root):
        if not isinstance(c.tag, str):
            continue
        if c.tag == 'macro':
            root.remove(c); continue
        if c.tag == 'id':
            c.tag = 'item'; c.set('type', 'id'); ids.add(c.get('name')); continue
        if c.tag == 'item' and c.get('type') == 'id':
            ids.add(c.get('name'))
        if c.tag == 'declare-styleable':
            seen = set()
            for a in list(c):
                n = a.get('name', '')
                if n == 'android:lStar':
                    a.set('name', 'android_lStar'); n = 'android_lStar'
                if n.startswith('android:'):
                    if not fw_ok('attr', n[8:]):
                        c.remove(a); continue
                    for k in ('format',):
                        a.attrib.pop(k, None)
                    for x in list(a):
                        a.remove(x)
                if n in seen:
                    c.remove(a); continue
                seen.add(n)
            continue
        if c.tag in ('dimen',) or (c.tag == 'item' and c.get('type') == 'dimen'):
            if (c.text or '').strip().endswith('%'):
                c.tag = 'item'; c.set('type', 'dimen'); c.set('format', 'fraction')
        if c.get('parent') and not refs_ok(c.get('parent')):
            root.remove(c); continue
        if c.text and not refs_ok(c.text.strip()):
            root.remove(c); continue
        walk(c, macros, ids)


def collect_macros(res):
    macros = {}
    for d in os.listdir(res):
        if d.startswith('values'):
            for f in os.listdir(os.path.join(res, d)):
                try:
                    t = ET.parse(os.path.join(res, d, f)).getroot()
                except ET.ParseError:
                    continue
                for m in t.iter('macro'):
                    macros[m.get('name')] = (m.text or '').strip()
    return macros


def filter_res(src, dst, ids):
    """Copies res dir src to dst, rewritten."""
    macros = collect_macros(src)
    for d in sorted(os.listdir(src)):
        if not version_ok(d):
            continue
        os.makedirs(os.path.join(dst, d), exist_ok=True)
        for f in os.listdir(os.path.join(src, d)):
            sp, dp = os.path.join(src, d, f), os.path.join(dst, d, f)
            if not f.endswith('.xml'):
                with open(sp, 'rb') as i, open(dp, 'wb') as o:
                    o.write(i.read())
                continue
            try:
                tree = ET.parse(sp)
            except ET.ParseError:
                with open(sp, 'rb') as i, open(dp, 'wb') as o:
                    o.write(i.read())
                continue
            root = tree.getroot()
            if d.startswith('values'):
                values_file(root, macros, ids)
            else:
                clean_attrs(root)
                for m in re.finditer(r'@\+?id/([A-Za-z0-9_.]+)', ' '.join(root.attrib.values())):
                    ids.add(m.group(1))
                walk(root, macros, ids)
            tree.write(dp, encoding='utf-8', xml_declaration=True)


def write_ids(path, ids):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n  <attr name="android_lStar" format="float"/>\n')
        for i in sorted(ids):
            f.write('  <item type="id" name="%s"/>\n' % i)
        f.write('</resources>\n')
