#!/usr/bin/env python3
"""Summarises a fixpoint log: the unresolved names that block the most files, and where the tree
declares each (in the build, excluded, or nowhere). Run from a worktree root: blockers.py LOG"""
import re, sys, collections, os, subprocess
log = open(sys.argv[1]).read().splitlines()
excl = set(l.strip() for l in open('build/excluded-sources.txt'))
per = collections.defaultdict(set); cur = None
for l in log:
    if l and not l.startswith(' '): cur = l.strip()
    elif cur:
        m = re.search(r"Unresolved reference '([^']*)'", l)
        if m: per[m.group(1)].add(cur)
decl = {}
for name, files in sorted(per.items(), key=lambda x: -len(x[1]))[:50]:
    r = subprocess.run(['grep', '-rlE', rf'(class|interface|object|typealias|fun|val|var)( <[^>]*>)? +([A-Za-z_.<>]+\.)?{re.escape(name)}\b', 'src/main/java'], capture_output=True, text=True)
    where = [p[len('src/main/java/'):] for p in r.stdout.split()][:3]
    tag = ', '.join(('EXCL ' if w in excl else 'in ') + w for w in where) or 'MISSING'
    print(f'{len(files):4d} {name}: {tag}')
