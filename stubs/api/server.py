#!/usr/bin/env python3
"""Stand-in for the provider's API server (sign-in, plan, configs), so that the app can run on this machine.

Serves HTTP on 127.0.0.1 under /api/v1/ from a JSON data file of users (usage, expiry, configs as share links).
Every answer is computed from the request and that file; a sign-in writes the issued token and the bound device
back into it.  Usage: python3 server.py [port] [data file]   (defaults: 8765, data.json beside this file)
"""
import base64
import datetime
import json
import secrets
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from pathlib import Path

PORT = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
DATA = Path(sys.argv[2]) if len(sys.argv) > 2 else Path(__file__).with_name('data.json')


def days_left(user):
    return (datetime.date.fromisoformat(user['expires']) - datetime.date.today()).days


def gb(value):
    return f'{value:g} GB'


class Api(BaseHTTPRequestHandler):
    def answer(self, code, body):
        raw = json.dumps(body, ensure_ascii=False).encode()
        self.send_response(code)
        self.send_header('Content-Type', 'application/json')
        self.send_header('Content-Length', str(len(raw)))
        self.end_headers()
        self.wfile.write(raw)

    def fail(self, code, detail):
        self.answer(code, {'success': False, 'detail': detail})

    def do_POST(self):
        if not self.path.endswith('/login/'):
            return self.fail(404, 'no such endpoint')
        try:
            body = json.loads(self.rfile.read(int(self.headers.get('Content-Length') or 0)) or b'{}')
        except ValueError:
            body = {}
        name, password, device = (str(body.get(k) or '').strip() for k in ('username', 'password', 'device_id'))
        if not (name and password and device):
            return self.fail(402, 'username, password and device_id are required')
        data = json.loads(DATA.read_text())
        user = next((u for u in data['users'] if u['username'] == name), None)
        if user is None:
            return self.fail(404, 'user not found')
        if user['password'] != password:
            return self.fail(403, 'wrong password')
        if user.get('device_id') and user['device_id'] != device:
            return self.fail(400, 'account is bound to another device')
        if days_left(user) < 0:
            return self.fail(410, 'account expired')
        user['device_id'], user['token'] = device, secrets.token_hex(20)
        DATA.write_text(json.dumps(data, indent=2, ensure_ascii=False) + '\n')
        self.answer(200, {'success': True, 'token': user['token'], 'data': {'role': user['role'], 'username': name}})

    def do_GET(self):
        endpoint = self.path.rstrip('/').rsplit('/', 1)[-1]
        if endpoint not in ('dashboard', 'configs'):
            return self.fail(404, 'no such endpoint')
        auth = self.headers.get('Authorization', '')
        users = json.loads(DATA.read_text())['users']
        user = next((u for u in users if u.get('token') and auth == 'Token ' + u['token']), None)
        if user is None:
            return self.fail(401, 'token missing or unknown')
        if endpoint == 'configs':
            configs = [{'name': c['name'], 'config': base64.b64encode('\n'.join(c['links']).encode()).decode()}
                       for c in user['configs']]
            return self.answer(200, {'success': True, 'configs': configs})
        used, total = user['used_gb'], user['total_gb']
        self.answer(200, {'success': True, 'is_expired': days_left(user) < 0, 'stats': {
            'is_unlimited': total == 0, 'remaining_days': max(days_left(user), 0),
            'used_str': gb(used), 'total_str': gb(total) if total else 'unlimited',
            'remaining_str': gb(max(total - used, 0)) if total else 'unlimited'}})


if __name__ == '__main__':
    print(f'API stand-in on http://127.0.0.1:{PORT}/api/v1/ with {DATA}', flush=True)
    ThreadingHTTPServer(('127.0.0.1', PORT), Api).serve_forever()
