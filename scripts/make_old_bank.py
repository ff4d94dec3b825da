#!/usr/bin/env python3
"""Builds the old version's question bank source src/main/assets/db/wyc_bank.json (imported by
com.dalnotra.wyc.db.DataManager into app_exam_sort, app_exam_zx, app_exam_base and app_exam_main) and
its question pictures src/main/assets/images/zgz/*.png.

    python3 scripts/make_old_bank.py

It takes the national questions of scripts/make_question_bank.py (same texts) in this version's format:
tm = the stem, with the options joined as "<br/>A、…" for choice questions; da = the right answer
(letters in A–F order, or 正确 / 错误 for judge questions); tx 1 judge / 2 single / 3 multiple;
fx = the analysis; zx = the special groups (SpecialID); tp = the picture file. Python standard library only.
"""
import importlib.util
import json
import os

HERE = os.path.dirname(os.path.abspath(__file__))
ROOT = os.path.join(HERE, '..')
OUT = os.path.join(ROOT, 'src/main/assets/db/wyc_bank.json')
IMAGE_DIR = os.path.join(ROOT, 'src/main/assets/images/zgz')

spec = importlib.util.spec_from_file_location('bank', os.path.join(HERE, 'make_question_bank.py'))
bank = importlib.util.module_from_spec(spec)
spec.loader.exec_module(bank)

CHAPTERS = [(901, '政策、法律和法规'), (902, '服务标准规范'), (903, '安全运营知识'), (904, '职业道德'),
            (905, '其他相关知识')]
# the special groups listed under parent 100 (problem groups); 1015-1019 of the new version are type
# filters and have no counterpart here
SPECIAL_PARENT = 100


def main():
    questions = []
    # in chapter order (the old version's sequential practice groups its answer sheet by chapter)
    for qid, subject, chapter, stem, options, answer, analysis, classid, image in sorted(bank.rows(), key=lambda r: r[2]):
        if subject != 1:
            continue
        if options is None:
            tx, tm, da = 1, stem, '正确' if answer == 'A' else '错误'
        else:
            tx = 3 if len(answer) > 1 else 2
            tm = stem + ''.join('<br/>%s、%s' % ('ABCDEF'[i], o) for i, o in enumerate(options))
            da = answer
        q = {'id': str(qid), 'sort': chapter, 'tx': tx, 'tm': tm, 'da': da, 'fx': analysis, 'zx': classid}
        if image:
            q['tp'] = image + '.png'
        questions.append(q)
    specials = [[c, n, SPECIAL_PARENT] for c, n in bank.SPECIAL_TYPES if c < 1000]
    os.makedirs(os.path.dirname(OUT), exist_ok=True)
    with open(OUT, 'w', encoding='utf-8') as f:
        parts = [('chapters', [list(c) for c in CHAPTERS]), ('specials', specials), ('questions', questions)]
        f.write('{\n' + ',\n'.join('"%s": [\n%s\n]' % (k, ',\n'.join(json.dumps(v, ensure_ascii=False) for v in vs))
                                   for k, vs in parts) + '\n}\n')
    os.makedirs(IMAGE_DIR, exist_ok=True)
    for name, rgb in bank.IMAGES.items():
        bank.png(os.path.join(IMAGE_DIR, name + '.png'), rgb)


if __name__ == '__main__':
    main()
