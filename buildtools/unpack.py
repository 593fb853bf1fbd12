#!/usr/bin/env python3
"""libs module: unpack the AARs that copy-dependencies put in target/deps.

Each AAR's classes.jar and libs/*.jar are merged into target/classes (the libs jar),
with unique names for META-INF/*.kotlin_module and concatenated META-INF/services.
Each AAR's res/, assets/, R.txt and package go to target/aars/NN-<artifact>/ in aar-order.txt's
order (dependents first), for the app's aapt step.
"""
import io, os, re, shutil, sys, zipfile
sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
import resfilter

target = sys.argv[1]
here = os.path.dirname(os.path.abspath(__file__))
order = [l.strip() for l in open(os.path.join(here, '..', 'libs', 'aar-order.txt')) if l.strip()]
deps = os.path.join(target, 'deps')
classes = os.path.join(target, 'classes')
aars = os.path.join(target, 'aars')
stamp = os.path.join(target, 'aars.stamp')
if os.path.exists(stamp) and open(stamp).read() == '\n'.join(order + ['assets']):
    sys.exit(0)
shutil.rmtree(aars, ignore_errors=True)
os.makedirs(classes, exist_ok=True)
services = {}
ids = set()


def merge_jar(data, tag):
    with zipfile.ZipFile(io.BytesIO(data)) as z:
        for n in z.namelist():
            if n.endswith('/'):
                continue
            out = n
            if n.startswith('META-INF/') and n.endswith('.kotlin_module'):
                out = n[:-len('.kotlin_module')] + '_' + tag + '.kotlin_module'
            elif n.startswith('META-INF/services/'):
                services.setdefault(n, []).append(z.read(n))
                continue
            elif n.startswith('META-INF/') and (n.endswith('.SF') or n.endswith('.RSA') or n.endswith('.DSA') or n == 'META-INF/MANIFEST.MF'):
                continue
            p = os.path.join(classes, out)
            os.makedirs(os.path.dirname(p), exist_ok=True)
            with open(p, 'wb') as f:
                f.write(z.read(n))


for i, coord in enumerate(order):
    g, a, v = coord.split(':')
    path = os.path.join(deps, '%s-%s.aar' % (a, v))
    tag = re.sub(r'[^A-Za-z0-9]', '_', g + '_' + a)
    dest = os.path.join(aars, '%03d-%s' % (i, a))
    os.makedirs(dest)
    with zipfile.ZipFile(path) as z:
        for n in z.namelist():
            if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar')):
                merge_jar(z.read(n), tag + ('' if n == 'classes.jar' else '_' + os.path.basename(n)[:-4]))
            elif n.startswith(('res/', 'assets/')) or n in ('R.txt', 'AndroidManifest.xml'):
                if n.endswith('/'):
                    continue
                p = os.path.join(dest, n)
                os.makedirs(os.path.dirname(p), exist_ok=True)
                with open(p, 'wb') as f:
                    f.write(z.read(n))
    if os.path.isdir(os.path.join(dest, 'res')):
        os.rename(os.path.join(dest, 'res'), os.path.join(dest, 'raw-res'))
        resfilter.filter_res(os.path.join(dest, 'raw-res'), os.path.join(dest, 'res'), ids)
        shutil.rmtree(os.path.join(dest, 'raw-res'))
    m = open(os.path.join(dest, 'AndroidManifest.xml'), encoding='utf-8').read()
    open(os.path.join(dest, 'package'), 'w').write(re.search(r'package="([^"]+)"', m).group(1))
for n, parts in services.items():
    p = os.path.join(classes, n)
    os.makedirs(os.path.dirname(p), exist_ok=True)
    with open(p, 'wb') as f:
        f.write(b'\n'.join(x.rstrip(b'\n') for x in parts) + b'\n')
resfilter.write_ids(os.path.join(aars, 'ids', 'values', 'ids.xml'), ids)
open(stamp, 'w').write('\n'.join(order + ['assets']))
