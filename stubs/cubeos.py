#!/usr/bin/env python3
"""Stand-in for CubeOS, the operating system service of the device this program manages, so that
the program can be tried without a device. It answers POST /action, GET /config and POST /config
as CubeOS does, but changes nothing on this machine: a backup is only recorded, per storage id, so
that GetBackupList, CheckBackup and Restore can answer from it, and config sections are only kept,
so that GET /config returns them. Start: python3 stubs/cubeos.py 8090"""
import json, os, sys, uuid
from datetime import datetime, timezone
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from zoneinfo import available_timezones

# action name -> (status when done, status when the action lacks what it needs)
STATUSES = {
	'GetBackupMedia': ('GET_BACKUPMEDIA_OK', 'GET_BACKUPMEDIA_FAILED'),
	'CheckBackupShares': ('CHECK_BACKUP_SHARE_OK', 'CHECK_BACKUP_SHARE_FAILED'),
	'NetworkBackup': ('NETWORKBACKUP_DONE', 'NETWORKBACKUP_FAILED'),
	'InitCloudBackupRepo': ('INITCLOUDBACKUPREPO_DONE', 'INITCLOUDBACKUPREPO_FAILED'),
	'GetRAIDStatus': ('GET_RAIDSTATUS_OK', 'GET_RAIDSTATUS_FAILED'),
	'Restart': ('RESTART_INITIALIZED', 'RESTART_FAILED'),
	'Shutdown': ('SHUTDOWN_INITIALIZED', 'SHUTDOWN_FAILED'),
	'GetBackupList': ('GET_BACKUP_LIST_OK', 'GET_BACKUP_LIST_FAILED'),
	'CheckBackup': ('CHECK_BACKUP_OK', 'CHECK_BACKUP_FAILED'),
	'Backup': ('BACKUP_DONE', 'BACKUP_FAILED'),
	'PrepareBackupMedia': ('PREPARE_BACKUPMEDIA_OK', 'PREPARE_BACKUPMEDIA_FAILED'),
	'CheckForUpdate': ('CHECK_UPDATE_NO_UPDATES_FOUND', 'CHECK_UPDATE_FAILED'),
	'Update': ('UPDATE_DONE', 'UPDATE_FAILED'),
	'ChangePassword': ('UPDATE_PASSWORD_OK', 'UPDATE_PASSWORD_FAILED'),
	'Restore': ('RESTORE_DONE', 'RESTORE_FAILED'),
	'KeyCheck': ('KEYCHECK_ALRIGHT', 'KEYCHECK_FAILED'),
}
CONFIG_SECTIONS = ['timezoneConfig', 'sshConfig', 'smbConfig', 'lanConfig', 'wirelessLANConfig', 'backupConfig']
backups = {}  # storage id -> the backups made on it
config = {}  # config section -> as last sent


def act(name, params):
	"""Returns (done, data) for one action and its parameter object."""
	storage = params.get('cloudRepo') or params.get('diskRepo') or params.get('share') or {}
	made = backups.setdefault(storage.get('id', 'default'), [])
	known = any(b['id'] == params.get('backupId') for b in made)
	if name == 'Backup':
		made.append({'id': str(uuid.uuid4()), 'date': datetime.now(timezone.utc).isoformat()})
	if name == 'GetBackupList':
		return True, made
	if name == 'GetBackupMedia':
		return True, sorted(os.listdir('/sys/block')) if os.path.isdir('/sys/block') else []
	if name == 'GetRAIDStatus':
		return True, open('/proc/mdstat').read() if os.path.exists('/proc/mdstat') else None
	if name in ('CheckBackup', 'Restore'):
		return known, None
	if name == 'CheckBackupShares':
		return bool(params.get('share')), None
	if name == 'InitCloudBackupRepo':
		return all(params.get(k) for k in ('url', 'keyId', 'accessKey', 'password')), None
	if name == 'ChangePassword':
		return bool(params.get('password')), None
	return True, None


def applies(section, value):
	if not isinstance(value, dict):
		return False
	return section != 'timezoneConfig' or value.get('timezone') in available_timezones()


class CubeOS(BaseHTTPRequestHandler):

	def answer(self, code, body=None):
		data = json.dumps(body).encode()
		self.send_response(code)
		self.send_header('Content-Type', 'application/json')
		self.send_header('Content-Length', str(len(data)))
		self.end_headers()
		self.wfile.write(data)

	def do_GET(self):
		if self.path != '/config':
			return self.answer(404)
		self.answer(200, config)

	def do_POST(self):
		body = json.loads(self.rfile.read(int(self.headers.get('Content-Length', 0))) or b'{}')
		if self.path == '/action':
			name = body.get('actionName')
			if name not in STATUSES:
				return self.answer(400, {'message': 'unknown action %s' % name})
			done, data = act(name, body.get(name) or {})
			status = {'actionName': name, 'status': STATUSES[name][0 if done else 1],
				'message': 'done' if done else 'the action lacks what it needs'}
			return self.answer(200, {'actionStatus': status, 'data': data})
		if self.path == '/config':
			statuses = {}
			for section in CONFIG_SECTIONS:
				if body.get(section) is not None:
					ok = applies(section, body[section])
					if ok:
						config[section] = body[section]
					key = 'lANConfigStatus' if section == 'lanConfig' else section + 'Status'
					statuses[key] = 'OK' if ok else 'FAILED'
			return self.answer(200, statuses)
		self.answer(404)


if __name__ == '__main__':
	ThreadingHTTPServer(('localhost', int(sys.argv[1]) if len(sys.argv) > 1 else 8090), CubeOS).serve_forever()
