#!/usr/bin/env python3
# Stand-in for the video site and its APIs (www.youtube.com, charts.youtube.com, www.googleapis.com,
# i.ytimg.com, s.ytimg.com) for runs and tests: an HTTPS server on 127.0.0.1 whose replies are
# computed from catalog.json beside it and the request. Usage: server.py CERT KEY [PORT]  (443)
import base64, hashlib, json, os, re, ssl, struct, sys, zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

CAT = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'catalog.json')))
SONGS = {s['id']: s for s in CAT['songs']}
CHANNELS = {c['id']: c for c in CAT['channels']}
PLAYLISTS = {p['id']: p for p in CAT['playlists']}
_ids = [s['id'] for s in CAT['songs']]
for _c in CAT['channels']:
    _g = _c.get('generate')
    for _n in range(1, _g['count'] + 1) if _g else ():
        _pid = '%s%02d' % (_g['prefix'], _n)
        PLAYLISTS[_pid] = {'id': _pid, 'title': '%s %d' % (_g['title'], _n), 'channel': _c['id'],
                           'songs': [_ids[(_n * 7 + k) % len(_ids)] for k in range(6)]}
PAGE = 10      # search results per page
API_CAP = 20   # largest Data API page, whatever maxResults asks
# itag -> (mimeType, extra fields); 18 is muxed, the rest adaptive (video-only, then audio)
FORMATS = {
    18: ('video/mp4; codecs="avc1, mp4a"', dict(qualityLabel='360p', width=640, height=360, bitrate=500000)),
    136: ('video/mp4; codecs="avc1"', dict(qualityLabel='720p', width=1280, height=720, bitrate=1500000)),
    134: ('video/mp4; codecs="avc1"', dict(qualityLabel='360p', width=640, height=360, bitrate=400000)),
    140: ('audio/mp4; codecs="mp4a.40.2"', dict(audioQuality='AUDIO_QUALITY_MEDIUM', bitrate=128000)),
    251: ('audio/webm; codecs="opus"', dict(audioQuality='AUDIO_QUALITY_MEDIUM', bitrate=160000)),
}


def thumb(vid):
    return 'https://i.ytimg.com/vi/%s/hqdefault.jpg' % vid


def runs(text):
    return {'runs': [{'text': text}]}


def thumbs(url):
    return {'thumbnails': [{'url': url}]}


def matches(q, *texts):
    return any(q in t.lower() for t in texts)


def png(rgb, size=32):
    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))
    raw = (b'\0' + bytes(rgb) * size) * size
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))


def page_html(var, data):
    js = json.dumps(data).replace('</', '<\\/')
    return ('<!DOCTYPE html><html><head><meta charset="utf-8"></head><body>\n<script>\nvar %s = %s;\n'
            '</script>\n</body></html>\n' % (var, js)).encode()


def playlist_page(p):
    items = [{'playlistVideoRenderer': {'videoId': s['id'], 'title': runs(s['title']),
                                        'shortBylineText': runs(s['artist']), 'thumbnail': thumbs(thumb(s['id'])),
                                        'lengthText': {'simpleText': s['duration']}}}
             for s in map(SONGS.get, p['songs'])]
    lst = {'itemSectionRenderer': {'contents': [{'playlistVideoListRenderer': {'contents': items}}]}}
    tab = {'tabRenderer': {'content': {'sectionListRenderer': {'contents': [lst]}}}}
    return page_html('ytInitialData', {'contents': {'twoColumnBrowseResultsRenderer': {'tabs': [tab]}}})


def video_renderer(s):
    return {'videoRenderer': {'videoId': s['id'], 'title': runs(s['title']), 'ownerText': runs(s['artist']),
                              'thumbnail': thumbs(thumb(s['id'])), 'lengthText': {'simpleText': s['duration']},
                              'viewCountText': {'simpleText': '{:,} views'.format(s['views'])}}}


def playlist_renderer(p):
    return {'playlistRenderer': {'playlistId': p['id'], 'title': {'simpleText': p['title']},
                                 'thumbnails': [thumbs(thumb(p['songs'][0]))], 'videoCount': str(len(p['songs'])),
                                 'videos': [{'childVideoRenderer': {'title': {'simpleText': SONGS[i]['title']}}}
                                            for i in p['songs'][:2]]}}


def search_items(kind, q, off):
    """The two-element section list: one page of results and, when more remain, a continuation."""
    if kind == 'p':
        hits = [playlist_renderer(p) for p in PLAYLISTS.values()
                if matches(q, p['title'], CHANNELS[p['channel']]['title'])]
    else:
        hits = [video_renderer(s) for s in CAT['songs'] if matches(q, s['title'], s['artist'])]
    items = [{'itemSectionRenderer': {'contents': hits[off:off + PAGE]}}]
    if off + PAGE < len(hits):
        token = base64.urlsafe_b64encode(json.dumps([kind, q, off + PAGE]).encode()).decode()
        items.append({'continuationItemRenderer': {'continuationEndpoint': {'continuationCommand': {'token': token}}}})
    return items


def search_page(q, sp):
    kind = 'p' if sp.startswith('EgIQAw') else 'v'
    res = {'contents': {'twoColumnSearchResultsRenderer': {'primaryContents': {'sectionListRenderer': {
        'contents': search_items(kind, q.strip().lower(), 0)}}}}}
    return [{'page': 'search'}, {'response': res}]


def search_next(body):
    m = re.search(r'"continuation"\s*:\s*"([^"]+)"', body)
    kind, q, off = json.loads(base64.urlsafe_b64decode(m.group(1).encode()))
    return {'onResponseReceivedCommands': [{'appendContinuationItemsAction': {
        'continuationItems': search_items(kind, q, int(off))}}]}


def charts(body):
    """The country is the fourth segment of chart_params_id (weekly:0:0:<cc>); none or unknown = global."""
    m = re.search(r'chart_params_id=([^&"]*)', body)
    seg = re.split(r'%3A|:', m.group(1), flags=re.I) if m else []
    chart = CAT['charts'].get(seg[3].lower() if len(seg) > 3 else 'global', CAT['charts']['global'])

    def video(s):
        return {'id': s['id'], 'title': s['title'], 'artists': [{'name': s['artist']}],
                'thumbnail': thumbs(thumb(s['id'])), 'viewCount': str(s['views'])}
    videos = [{'listType': t, 'videoViews': [video(SONGS[i]) for i in chart[t]]}
              for t in ('TOP_SONGS', 'TOP_MUSIC_VIDEOS', 'TRENDING')]
    artists = [{'listType': 'TOP_ARTISTS', 'artistViews': [
        {'id': c, 'name': CHANNELS[c]['title'], 'thumbnail': thumbs('https://i.ytimg.com/ch/%s/avatar.jpg' % c)}
        for c in chart['TOP_ARTISTS']]}]
    return {'contents': {'sectionListRenderer': {'contents': [{'musicAnalyticsSectionRenderer': {
        'content': {'videos': videos, 'artists': artists}}}]}}}


def channel_playlists(cid, max_results, token):
    mine = [p for p in PLAYLISTS.values() if p['channel'] == cid]
    off = int(token[1:]) if token.startswith('o') else 0
    end = off + min(max(int(max_results), 1), API_CAP)
    items = [{'id': p['id'], 'snippet': {'title': p['title'], 'channelTitle': CHANNELS[cid]['title'],
                                         'thumbnails': {'medium': {'url': thumb(p['songs'][0])}}}}
             for p in mine[off:end]]
    reply = {'items': items}
    if end < len(mine):
        reply['nextPageToken'] = 'o%d' % end
    return reply


def watch_page(s):
    def fmt(itag):
        mime, extra = FORMATS[itag]
        return dict(itag=itag, url='https://www.youtube.com/videoplayback?id=%s&itag=%d' % (s['id'], itag),
                    mimeType=mime, **extra)
    m, sec = s['duration'].split(':')
    return page_html('ytInitialPlayerResponse', {
        'videoDetails': {'videoId': s['id'], 'title': s['title'], 'author': s['artist'],
                         'lengthSeconds': str(int(m) * 60 + int(sec)), 'thumbnail': thumbs(thumb(s['id']))},
        'streamingData': {'formats': [fmt(18)], 'adaptiveFormats': [fmt(i) for i in (136, 134, 140, 251)]}})


def stream_bytes(vid, itag):
    seed = hashlib.sha256(('%s/%d' % (vid, itag)).encode()).digest()
    return (seed * 200)[:2048 + itag * 16]


def radio_bytes():
    # an empty ID3 tag, then silent-looking MPEG-1 layer III frames (128 kbit/s, 44.1 kHz, 417 bytes)
    return b'ID3\x03\0\0\0\0\0\0' + (b'\xff\xfb\x90\x00' + b'\0' * 413) * 24


class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'
    timeout = 30

    def setup(self):
        self.request.settimeout(self.timeout)
        self.request.do_handshake()
        super().setup()

    def reply(self, code, ctype, body):
        if isinstance(body, (dict, list)):
            body = json.dumps(body).encode()
        self.send_response(code)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        if self.command != 'HEAD':
            self.wfile.write(body)

    def not_found(self):
        self.reply(404, 'text/plain', b'not found\n')

    def do_GET(self):
        url = urlsplit(self.path)
        q = {k: v[0] for k, v in parse_qs(url.query).items()}
        host, path = self.headers.get('Host', '').split(':')[0], url.path
        try:
            if host.endswith('ytimg.com') or path.startswith('/vi/'):
                return self.reply(200, 'image/png', png(hashlib.md5(path.encode()).digest()[:3]))
            if path == '/playlist':
                p = PLAYLISTS.get(q.get('list'))
                return self.reply(200, 'text/html; charset=utf-8', playlist_page(p)) if p else self.not_found()
            if path == '/results':
                return self.reply(200, 'application/json', search_page(q.get('search_query', ''), q.get('sp', '')))
            if path == '/watch':
                s = SONGS.get(q.get('v'))
                return self.reply(200, 'text/html; charset=utf-8', watch_page(s)) if s else self.not_found()
            if path == '/videoplayback':
                itag = int(q.get('itag', 0))
                if q.get('id') not in SONGS or itag not in FORMATS:
                    return self.not_found()
                return self.reply(200, FORMATS[itag][0].split(';')[0], stream_bytes(q['id'], itag))
            if path == '/youtube/v3/playlists':
                return self.reply(200, 'application/json', channel_playlists(
                    q.get('channelId', ''), q.get('maxResults', 5), q.get('pageToken', '')))
            if re.fullmatch(r'/radio/[\w-]+\.mp3', path):
                return self.reply(200, 'audio/mpeg', radio_bytes())
            self.not_found()
        except (ValueError, KeyError, TypeError):
            self.reply(400, 'text/plain', b'bad request\n')

    do_HEAD = do_GET

    def do_POST(self):
        body = self.rfile.read(int(self.headers.get('Content-Length') or 0)).decode('utf-8', 'replace')
        path = urlsplit(self.path).path
        try:
            if path == '/youtubei/v1/search':
                return self.reply(200, 'application/json', search_next(body))
            if path == '/youtubei/v1/browse':
                return self.reply(200, 'application/json', charts(body))
            self.not_found()
        except (ValueError, KeyError, TypeError, AttributeError):
            self.reply(400, 'text/plain', b'bad request\n')


def main():
    cert, key = sys.argv[1], sys.argv[2]
    port = int(sys.argv[3]) if len(sys.argv) > 3 else 443
    ctx = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    ctx.load_cert_chain(cert, key)
    ThreadingHTTPServer.request_queue_size = 64
    server = ThreadingHTTPServer(('127.0.0.1', port), Handler)
    # the handshake runs in each connection's thread (Handler.setup), so one slow client blocks no other
    server.socket = ctx.wrap_socket(server.socket, server_side=True, do_handshake_on_connect=False)
    print('stand-in server on 127.0.0.1:%d' % port, flush=True)
    server.serve_forever()


if __name__ == '__main__':
    main()
