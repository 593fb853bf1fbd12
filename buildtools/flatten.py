#!/usr/bin/env python3
"""Flattens the Android library graph into libs/pom.xml (run by hand when roots.txt changes).

Maven can't resolve AndroidX's exact ranges together, nor put AARs on a classpath.
This reads each POM from Maven Central, walks compile/runtime dependencies,
keeps the highest version of each artifact, and writes one dependency per
artifact with its real type and exclusions *:*. libs/aar-order.txt lists the
AARs, dependents first (the order aapt's -S wants).
"""
import os, re, sys, urllib.request, xml.etree.ElementTree as ET

REPO = 'https://repo1.maven.org/maven2/'
CACHE = os.path.expanduser('~/.m2/flatten-cache')
HERE = os.path.dirname(os.path.abspath(__file__))
ROOT = os.path.dirname(HERE)


def fetch(path):
    f = os.path.join(CACHE, path)
    if os.path.exists(f):
        return open(f, 'rb').read() or None
    os.makedirs(os.path.dirname(f), exist_ok=True)
    try:
        data = urllib.request.urlopen(REPO + path, timeout=60).read()
    except Exception:
        data = b''
    open(f, 'wb').write(data)
    return data or None


def exists(path):
    f = os.path.join(CACHE, path + '.exists')
    if os.path.exists(f):
        return open(f).read() == '1'
    os.makedirs(os.path.dirname(f), exist_ok=True)
    try:
        urllib.request.urlopen(urllib.request.Request(REPO + path, method='HEAD'), timeout=60)
        ok = True
    except Exception:
        ok = False
    open(f, 'w').write('1' if ok else '0')
    return ok


def vkey(v):
    return [(0, int(p)) if p.isdigit() else (-1, p) for p in re.split(r'[.\-]', v)]


def ns(tag):
    return '{http://maven.apache.org/POM/4.0.0}' + tag


def text(e, tag):
    x = e.find(ns(tag))
    if x is None:
        x = e.find(tag)
    return x.text.strip() if x is not None and x.text else None


def kids(e, path):
    out = e
    for t in path.split('/'):
        if out is None:
            return []
        nxt = out.find(ns(t))
        out = nxt if nxt is not None else out.find(t)
    return [] if out is None else list(out)


POMS = {}


def pom(g, a, v):
    key = (g, a, v)
    if key in POMS:
        return POMS[key]
    data = fetch('%s/%s/%s/%s-%s.pom' % (g.replace('.', '/'), a, v, a, v))
    if not data:
        POMS[key] = None
        return None
    root = ET.fromstring(re.sub(rb'xmlns="[^"]+"', b'xmlns="http://maven.apache.org/POM/4.0.0"', data, count=1))
    props, mgmt = {}, {}
    par = root.find(ns('parent'))
    if par is not None:
        pp = pom(text(par, 'groupId'), text(par, 'artifactId'), text(par, 'version'))
        if pp:
            props.update(pp['props']); mgmt.update(pp['mgmt'])
    gid = text(root, 'groupId') or (text(par, 'groupId') if par is not None else g)
    ver = text(root, 'version') or (text(par, 'version') if par is not None else v)
    props.update({'project.groupId': gid, 'project.version': ver, 'pom.version': ver,
                  'project.parent.version': text(par, 'version') if par is not None else ver})
    for p in kids(root, 'properties'):
        props[p.tag.split('}')[-1]] = (p.text or '').strip()

    def sub(s):
        for _ in range(5):
            s = re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s or '')
        return s
    for d in kids(root, 'dependencyManagement/dependencies'):
        dg, da, dv = sub(text(d, 'groupId')), sub(text(d, 'artifactId')), sub(text(d, 'version'))
        if text(d, 'scope') == 'import' and (text(d, 'type') == 'pom'):
            bp = pom(dg, da, dv)
            if bp:
                for k, val in bp['mgmt'].items():
                    mgmt.setdefault(k, val)
        else:
            mgmt[(dg, da)] = dv
    deps = []
    for d in kids(root, 'dependencies'):
        if text(d, 'optional') == 'true' or (text(d, 'scope') or 'compile') not in ('compile', 'runtime'):
            continue
        dg, da = sub(text(d, 'groupId')), sub(text(d, 'artifactId'))
        dv = sub(text(d, 'version')) or mgmt.get((dg, da))
        if dv:
            deps.append((dg, da, dv))
    res = {'props': props, 'mgmt': mgmt, 'deps': deps, 'packaging': sub(text(root, 'packaging')) or 'jar'}
    POMS[key] = res
    return res


def clean(v):
    m = re.match(r'^[\[\(]([^,\]\)]*)(?:,([^\]\)]*))?[\]\)]$', v)
    if m:
        return m.group(1) or m.group(2)
    return v


def kind(g, a, v, packaging):
    base = '%s/%s/%s/%s-%s' % (g.replace('.', '/'), a, v, a, v)
    if packaging == 'aar' and exists(base + '.aar'):
        return 'aar'
    if exists(base + '.jar'):
        return 'jar'
    if exists(base + '.aar'):
        return 'aar'
    return None


def main():
    roots, pinned, skip = [], {}, set()
    for line in open(os.path.join(HERE, 'roots.txt')):
        line = line.split('#')[0].strip()
        if not line:
            continue
        if line.startswith('!'):
            skip.add(line[1:]); continue
        if line.startswith('='):
            g, a, v = line[1:].split(':'); pinned[(g, a)] = v; continue
        roots.append(tuple(line.split(':')))
    best, edges = {}, {}
    todo = list(roots)
    seen = set()
    while todo:
        g, a, v = todo.pop()
        v = pinned.get((g, a), clean(v))
        if (g, a, v) in seen or '%s:%s' % (g, a) in skip or '%s:*' % g in skip:
            continue
        seen.add((g, a, v))
        cur = best.get((g, a))
        if cur is None or vkey(v) > vkey(cur):
            best[(g, a)] = v
        p = pom(g, a, v)
        if p is None:
            print('no pom: %s:%s:%s' % (g, a, v), file=sys.stderr)
            continue
        for d in p['deps']:
            edges.setdefault((g, a), set()).add(d[:2])
            todo.append(d)
    rows, order = [], []
    for (g, a), v in sorted(best.items()):
        p = pom(g, a, v)
        if p is None:
            continue
        t = kind(g, a, v, p['packaging'])
        if t is None:
            if p['packaging'] != 'pom':
                print('no artifact: %s:%s:%s' % (g, a, v), file=sys.stderr)
            continue
        rows.append((g, a, v, t))
    # dependents first: reverse topological order over the edges
    aars = {(g, a) for g, a, v, t in rows if t == 'aar'}
    done, post = set(), []

    def visit(n):
        if n in done:
            return
        done.add(n)
        for m in sorted(edges.get(n, ())):
            visit(m)
        post.append(n)
    for n in sorted(best):
        visit(n)
    order = ['%s:%s:%s' % (g, a, best[(g, a)]) for g, a in reversed(post) if (g, a) in aars]
    dep = '''    <dependency>
      <groupId>%s</groupId>
      <artifactId>%s</artifactId>
      <version>%s</version>%s
      <exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>
    </dependency>'''
    body = '\n'.join(dep % (g, a, v, '\n      <type>aar</type>' if t == 'aar' else '') for g, a, v, t in rows)
    tpl = open(os.path.join(HERE, 'libs-pom.template.xml')).read()
    open(os.path.join(ROOT, 'libs', 'pom.xml'), 'w').write(tpl.replace('<!--DEPENDENCIES-->', body))
    open(os.path.join(ROOT, 'libs', 'aar-order.txt'), 'w').write('\n'.join(order) + '\n')
    print('%d artifacts, %d aars' % (len(rows), len(order)))


main()
