#!/usr/bin/env python3
"""Stand-in for Yahoo's YQL web service and its partner.cricket tables, which
can't be reached from here. It runs the YQL subset that the app sends against
the data files in a folder and answers as YQL does: JSON, or XML for the news
item. It also serves the photo files that the data's URLs name, and the
latest-version record the upgrade check asks for.

Every yyyyMMddHHmmss date in the data is moved by whole days so that the
data's own day (day.json) is today. "{base}" in the data stands for this
server's address.

Usage: server.py PORT [DATA_FOLDER]     (listens on 127.0.0.1)
"""
import datetime
import json
import os
import re
import sys
import xml.etree.ElementTree as ET
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

DATA = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data')

# table: (data file, results key, where-key -> field path, where-keys that pick one row)
TABLES = {
    'partner.cricket.scorecard.live.summary': ('scorecards.json', 'Scorecard', {'match_id': 'mid'}, ('match_id',)),
    'partner.cricket.scorecard.summary': ('scorecards.json', 'Scorecard', {'match_id': 'mid'}, ('match_id',)),
    'partner.cricket.scorecard': ('scorecards.json', 'Scorecard', {'match_id': 'mid'}, ('match_id',)),
    'partner.cricket.past_matches': ('past_matches.json', 'Match', {}, ()),
    'partner.cricket.upcoming_matches': ('upcoming_matches.json', 'Match', {}, ()),
    'partner.cricket.players': ('players.json', 'Player', {'player_id': 'player_id'}, ('player_id',)),
    'partner.cricket.teams': ('teams.json', 'Team', {'team_type': 'TeamType', 'team_id': 'TeamId.content'}, ()),
    'partner.cricket.news': ('news.json', 'item', {'region': 'region'}, ()),
}
QUERY = re.compile(r'^\s*select\s+(?P<proj>.+?)\s+from\s+(?P<table>[\w.]+)\s*'
                   r'(?:\(\s*(?P<off>\d+)\s*,\s*(?P<cnt>\d+)\s*\))?\s*(?:where\s+(?P<where>.*?))?\s*$', re.S)
COND = re.compile(r'(\w+)\s*=\s*(?:"([^"]*)"|\'([^\']*)\'|([^\s"\']+))')
DATE = re.compile(r'^\d{14}$')


class QueryError(Exception):
    pass


def shift_dates(value, days):
    if isinstance(value, dict):
        return dict((k, shift_dates(v, days)) for k, v in value.items())
    if isinstance(value, list):
        return [shift_dates(v, days) for v in value]
    if isinstance(value, str) and DATE.match(value):
        moved = datetime.datetime.strptime(value, '%Y%m%d%H%M%S') + datetime.timedelta(days=days)
        return moved.strftime('%Y%m%d%H%M%S')
    return value


def load(folder):
    with open(os.path.join(folder, 'day.json')) as f:
        day = datetime.datetime.strptime(json.load(f)['day'], '%Y%m%d').date()
    days = (datetime.datetime.utcnow().date() - day).days
    tables = {}
    for name in set(t[0] for t in TABLES.values()) | {'upgrade.json'}:
        with open(os.path.join(folder, name)) as f:
            tables[name] = shift_dates(json.load(f), days)
    return tables


def conditions(m):
    """The where clause of a matched query, as key -> value"""
    return dict((c[0], c[1] or c[2] or c[3]) for c in COND.findall(m.group('where') or ''))


def get_path(item, path):
    for key in path.split('.'):
        if not isinstance(item, dict) or key not in item:
            return None
        item = item[key]
    return item


def project(item, paths):
    if paths == ['*']:
        return item
    out = {}
    for path in paths:
        value = get_path(item, path)
        if value is None:
            continue
        node = out
        keys = path.split('.')
        for key in keys[:-1]:
            node = node.setdefault(key, {})
        node[keys[-1]] = value
    return out


def run_query(q, tables):
    """Returns the 'results' value of one query"""
    m = QUERY.match(q or '')
    if not m:
        raise QueryError('Query syntax error: %r' % q)
    table = m.group('table')
    conds = conditions(m)
    if table == 'yql.query.multi':
        subqueries = [s for s in conds.get('queries', '').split(';') if s.strip()]
        return {'results': [run_query(s, tables) for s in subqueries]}
    if table not in TABLES:
        raise QueryError('No definition found for Table %s' % table)
    name, key, fields, single_keys = TABLES[table]
    rows = tables[name]
    if table.endswith('.live.summary') and 'match_id' not in conds:
        rows = [r for r in rows if r.get('ms') != 'Match Ended']
    for cond, value in conds.items():
        if cond == 'min_date_match_start':
            rows = [r for r in rows if r.get('StartDate', '') >= value]
        elif cond == 'max_date_match_start':
            rows = [r for r in rows if r.get('StartDate', '') <= value]
        elif cond in fields and value != '*':
            rows = [r for r in rows if get_path(r, fields[cond]) == value]
    if m.group('off') is not None:
        off = int(m.group('off'))
        rows = rows[off:off + int(m.group('cnt'))]
    rows = [project(r, [p.strip() for p in m.group('proj').split(',')]) for r in rows]
    if any(k in conds for k in single_keys):
        return {key: rows[0]} if rows else None
    return {key: rows}


def news_item_xml(q, folder):
    m = QUERY.match(q or '')
    conds = conditions(m) if m else {}
    path = os.path.join(folder, 'news', os.path.basename(conds.get('news_id', '')) + '.xml')
    if not m or not os.path.isfile(path):
        return 0, ''
    item = ET.parse(path).getroot()
    keep = m.group('proj').strip().split('.')[1:]
    if keep and keep != ['*']:
        for child in list(item):
            if child.tag != keep[0]:
                item.remove(child)
    for node in item.iter():
        if node.text is not None and not node.text.strip():
            node.text = None
        if node.tail is not None and not node.tail.strip():
            node.tail = None
    return 1, ET.tostring(item, encoding='us-ascii').decode('ascii').split('?>', 1)[-1]


class Handler(BaseHTTPRequestHandler):
    def reply(self, code, body, kind='application/json'):
        data = body.encode('utf-8')
        self.send_response(code)
        self.send_header('Content-Type', kind + '; charset=utf-8')
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        url = urlparse(self.path)
        base = 'http://' + self.headers.get('Host', '127.0.0.1')
        created = datetime.datetime.utcnow().strftime('%Y-%m-%dT%H:%M:%SZ')
        if url.path == '/v1/public/yql':
            args = parse_qs(url.query)
            q = args.get('q', [None])[0]
            if args.get('format', ['json'])[0] == 'xml' and 'partner.cricket.news.item' in (q or ''):
                count, results = news_item_xml(q, self.server.folder)
                return self.reply(200, '<?xml version="1.0" encoding="UTF-8"?><query xmlns:yahoo="http://www.yahooapis.com/v1/base.rng" '
                                  'yahoo:count="%d" yahoo:created="%s" yahoo:lang="en-US"><results>%s</results></query>' % (count, created, results), 'text/xml')
            try:
                results = run_query(q, self.server.tables)
            except QueryError as e:
                return self.reply(400, json.dumps({'error': {'lang': 'en-US', 'description': str(e)}}))
            count = 0 if results is None else max(len(v) if isinstance(v, list) else 1 for v in results.values())
            body = json.dumps({'query': {'count': str(count), 'created': created, 'lang': 'en-US', 'results': results}})
            return self.reply(200, body.replace('{base}', base))
        if url.path == '/upgrade':
            return self.reply(200, json.dumps(self.server.tables['upgrade.json']).replace('{base}', base))
        path = os.path.normpath(os.path.join(self.server.folder, url.path.lstrip('/')))
        if url.path.startswith('/img/') and path.startswith(self.server.folder) and os.path.isfile(path):
            with open(path, 'rb') as f:
                data = f.read()
            self.send_response(200)
            self.send_header('Content-Type', 'image/png')
            self.send_header('Content-Length', str(len(data)))
            self.end_headers()
            return self.wfile.write(data)
        self.reply(404, json.dumps({'error': {'lang': 'en-US', 'description': 'Not found'}}))

    def log_message(self, fmt, *args):
        pass


def main():
    port = int(sys.argv[1])
    folder = os.path.abspath(sys.argv[2] if len(sys.argv) > 2 else DATA)
    server = ThreadingHTTPServer(('127.0.0.1', port), Handler)
    server.folder = folder
    server.tables = load(folder)
    print('YQL stand-in on http://127.0.0.1:%d' % port, flush=True)
    server.serve_forever()


if __name__ == '__main__':
    main()
