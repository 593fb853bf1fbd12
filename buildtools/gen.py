#!/usr/bin/env python3
"""app module, generate-sources: sources, resources, R classes, view bindings, Robolectric config.

gen.py ROOT TARGET AARS
- copies src/main/java less excluded-sources.txt into TARGET/src-main;
- runs Debian's aapt over src/main/res and the AARs' filtered res: TARGET/gen/com/valmerix/R.java,
  TARGET/resources.ap_ (assets included) and TARGET/R.txt;
- writes each library's R from its R.txt with the final ids (0 where a symbol has no resource),
  and R for the extra packages of bundled SDK code;
- writes a binding class for each layout whose class is not a source file;
- writes com/android/tools/test_config.properties for Robolectric.
"""
import os, re, shutil, subprocess, sys, xml.etree.ElementTree as ET

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
import resfilter

ROOT, T, AARS = sys.argv[1:4]
SRC = os.path.join(ROOT, 'src', 'main', 'java')
GEN = os.path.join(T, 'gen')
EXTRA_R = ['com.drabedor.android.twofa', 'com.payu.upisdk', 'com.payu.socketverification', 'com.payu.payuui',
           'com.stripe.android.paymentsheet', 'com.truecaller.android.sdk', 'paytm.assist.easypay.easypay.appinvoke']  # bundled SDK code that names its own R


def sources():
    excluded = set()
    ex = os.path.join(ROOT, 'excluded-sources.txt')
    if os.path.exists(ex):
        excluded = {l.split('#')[0].strip() for l in open(ex)} - {''}
    out = os.path.join(T, 'src-main')
    shutil.rmtree(out, ignore_errors=True)
    for d, _, fs in os.walk(SRC):
        for f in fs:
            rel = os.path.relpath(os.path.join(d, f), SRC)
            if rel in excluded or not f.endswith(('.java', '.kt')):
                continue
            p = os.path.join(out, rel)
            os.makedirs(os.path.dirname(p), exist_ok=True)
            shutil.copy2(os.path.join(d, f), p)


def aapt():
    res = os.path.join(T, 'app-res')
    shutil.rmtree(res, ignore_errors=True)
    ids = set()
    app_res = os.path.join(ROOT, 'src', 'main', 'res')
    if os.path.isdir(app_res):
        resfilter.filter_res(app_res, res, ids)
    else:
        os.makedirs(res)
    resfilter.write_ids(os.path.join(T, 'app-ids', 'values', 'ids.xml'), ids)
    libs = sorted(d for d in os.listdir(AARS) if os.path.isdir(os.path.join(AARS, d, 'res')))
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml'),
           '-I', resfilter.FW, '-J', GEN, '-F', os.path.join(T, 'resources.ap_'),
           '--output-text-symbols', T, '-S', res]
    for d in libs:
        cmd += ['-S', os.path.join(AARS, d, 'res')]
    cmd += ['-S', os.path.join(AARS, 'ids'), '-S', os.path.join(T, 'app-ids')]
    assets = os.path.join(ROOT, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    # Library assets (libphonenumber's metadata) go in as AGP merges them.
    cmd += [x for d in sorted(os.listdir(AARS)) if os.path.isdir(os.path.join(AARS, d, 'assets')) for x in ('-A', os.path.join(AARS, d, 'assets'))]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit('aapt failed')
    return libs


def read_symbols(path):
    syms = {}
    for line in open(path):
        parts = line.split(None, 3)
        if len(parts) == 4:
            syms[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return syms


def library_r(libs):
    final = read_symbols(os.path.join(T, 'R.txt'))
    by_pkg = {}
    for d in libs:
        pkg = open(os.path.join(AARS, d, 'package')).read().strip()
        rt = os.path.join(AARS, d, 'R.txt')
        if pkg != 'com.valmerix' and os.path.exists(rt):
            by_pkg.setdefault(pkg, {}).update(read_symbols(rt))
    for pkg, syms in by_pkg.items():
        write_r(pkg, {k: final.get(k, (v[0], '{ }' if v[0] == 'int[]' else '0')) for k, v in syms.items()})
    for pkg in EXTRA_R:
        write_r(pkg, final)


def write_r(pkg, syms):
    types = {}
    for (t, n), (jt, v) in sorted(syms.items()):
        types.setdefault(t, []).append('    public static %s %s = %s;' % (jt, n, v))
    body = ''.join('  public static final class %s {\n%s\n  }\n' % (t, '\n'.join(ls)) for t, ls in sorted(types.items()))
    p = os.path.join(GEN, *pkg.split('.'), 'R.java')
    os.makedirs(os.path.dirname(p), exist_ok=True)
    open(p, 'w').write('package %s;\n\npublic final class R {\n%s}\n' % (pkg, body))


PLAIN = {'View': 'android.view.View', 'ViewStub': 'android.view.ViewStub', 'SurfaceView': 'android.view.SurfaceView',
         'TextureView': 'android.view.TextureView', 'WebView': 'android.webkit.WebView'}


def camel(s, upper=False):
    p = [x for x in re.split(r'[_\W]+', s) if x]
    c = ''.join(x[:1].upper() + x[1:] for x in p)
    return c if upper else c[:1].lower() + c[1:]


def view_type(tag):
    if '.' not in tag:
        return PLAIN.get(tag, 'android.widget.' + tag)
    top = tag.split('.')[0]
    path = os.path.join(T, 'src-main', *tag.split('.'))
    src = os.path.join(SRC, *tag.split('.'))
    in_tree = os.path.exists(src + '.java') or os.path.exists(src + '.kt') or tag.startswith('com.valmerix.')
    if in_tree and not (os.path.exists(path + '.java') or os.path.exists(path + '.kt')):
        return 'android.view.View'  # a tree class left out of the build (library views keep their class)
    return tag


def binding_known(name, lay):
    src = os.path.join(SRC, 'com', 'valmerix', 'databinding', name)
    if os.path.exists(src + '.java') or os.path.exists(src + '.kt'):
        mine = os.path.join(T, 'src-main', 'com', 'valmerix', 'databinding', name)
        return os.path.exists(mine + '.java') or os.path.exists(mine + '.kt')
    return any(camel(f[:-4], True) + 'Binding' == name for f in os.listdir(lay) if f.endswith('.xml'))


def bindings():
    lay = os.path.join(ROOT, 'src', 'main', 'res', 'layout')
    if not os.path.isdir(lay):
        return
    A = '{http://schemas.android.com/apk/res/android}'
    for f in sorted(os.listdir(lay)):
        if not f.endswith('.xml'):
            continue
        name = camel(f[:-4], True) + 'Binding'
        if any(os.path.exists(os.path.join(SRC, 'com', 'valmerix', 'databinding', name + e)) for e in ('.java', '.kt')):
            continue
        root = ET.parse(os.path.join(lay, f)).getroot()
        merge = root.tag == 'merge'
        fields = []  # (type, field, id, include binding or None)

        def visit(e, is_root):
            vid = e.get(A + 'id', '')
            m = re.match(r'@\+?id/(\w+)', vid)
            if e.tag == 'include':
                if m:
                    inc = camel(e.get('layout').split('/')[-1], True) + 'Binding'
                    if binding_known(inc, lay):
                        fields.append(('com.valmerix.databinding.' + inc, camel(m.group(1)), m.group(1), inc))
                    else:  # its binding is a tree class left out of the build
                        fields.append(('android.view.View', camel(m.group(1)), m.group(1), None))
                return
            if m and e.tag not in ('fragment', 'requestFocus', 'merge'):
                fields.append((view_type('android.view.View' if e.tag == 'view' else e.tag), camel(m.group(1)), m.group(1), None))
            for c in e:
                visit(c, False)
        visit(root, True)
        rtype = 'android.view.View' if merge else view_type('android.view.View' if root.tag == 'view' else root.tag)
        rid = re.match(r'@\+?id/(\w+)', root.get(A + 'id', '') or '')
        L = ['package com.valmerix.databinding;', '',
             '/** Generated from res/layout/%s by buildtools/gen.py. */' % f,
             'public final class %s implements androidx.viewbinding.ViewBinding {' % name,
             '  private final %s rootView;' % rtype]
        L += ['  public final %s %s;' % (t, n) for t, n, _, _ in fields]
        L.append('  private %s(%s rootView%s) {' % (name, rtype, ''.join(', %s %s' % (t, n) for t, n, _, _ in fields)))
        L.append('    this.rootView = rootView;')
        L += ['    this.%s = %s;' % (n, n) for _, n, _, _ in fields]
        L += ['  }', '  @Override public %s getRoot() { return rootView; }' % rtype]
        if merge:
            L += ['  public static %s inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent) {' % name,
                  '    if (parent == null) throw new NullPointerException("parent");',
                  '    inflater.inflate(com.valmerix.R.layout.%s, parent);' % f[:-4],
                  '    return bind(parent);', '  }']
        else:
            L += ['  public static %s inflate(android.view.LayoutInflater inflater) { return inflate(inflater, null, false); }' % name,
                  '  public static %s inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {' % name,
                  '    android.view.View root = inflater.inflate(com.valmerix.R.layout.%s, parent, false);' % f[:-4],
                  '    if (attachToParent) parent.addView(root);',
                  '    return bind(root);', '  }']
        L.append('  public static %s bind(android.view.View rootView) {' % name)
        args = []
        for t, n, i, inc in fields:
            if rid and i == rid.group(1) and not merge:
                L.append('    %s %s = (%s) rootView;' % (t, n, t))
            elif inc:
                L.append('    %s %s = %s.bind(androidx.viewbinding.ViewBindings.findChildViewById(rootView, com.valmerix.R.id.%s));' % (t, n, inc, i))
            else:
                L.append('    %s %s = androidx.viewbinding.ViewBindings.findChildViewById(rootView, com.valmerix.R.id.%s);' % (t, n, i))
            args.append(n)
        L.append('    return new %s((%s) rootView%s);' % (name, rtype, ''.join(', ' + a for a in args)))
        L += ['  }', '}', '']
        p = os.path.join(GEN, 'com', 'valmerix', 'databinding', name + '.java')
        os.makedirs(os.path.dirname(p), exist_ok=True)
        open(p, 'w').write('\n'.join(L))


def test_config():
    d = os.path.join(T, 'generated-test-resources', 'com', 'android', 'tools')
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, 'test_config.properties'), 'w').write(
        'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.valmerix\n' % (
            os.path.abspath(os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')),
            os.path.abspath(os.path.join(T, 'resources.ap_'))))


sources()
library_r(aapt())
bindings()
test_config()
