#!/usr/bin/env python3
"""Stand-in for the two stream APIs the app calls and that are gone: justin.tv's
/api/stream/list.json (Twitch streams, filtered by meta_game or channel) and own3d.tv's
/rest/live/list.json (Own3d live streams). It serves the streams of streams.json beside it on
127.0.0.1 port 80, where the hosts file beside it sends both API hosts, and answers every
/preview/ address with preview.png."""
import json
import os
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, "streams.json")) as data_file:
    DATA = json.load(data_file)

# The Twitch filters the app sends, and the field of a stream each one must equal.
FILTERS = {"meta_game": lambda stream: stream.get("meta_game"),
           "channel": lambda stream: stream["channel"]["login"]}


class StreamApi(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlsplit(self.path)
        if url.path == "/api/stream/list.json":
            query = parse_qs(url.query, keep_blank_values=True)
            streams = [stream for stream in DATA["twitch"]
                       if all(FILTERS[key](stream) == values[0]
                              for key, values in query.items() if key in FILTERS)]
            self.answer(json.dumps(streams).encode(), "application/json")
        elif url.path == "/rest/live/list.json":
            self.answer(json.dumps(DATA["own3d"]).encode(), "application/json")
        elif url.path.startswith("/preview/"):
            with open(os.path.join(HERE, "preview.png"), "rb") as image:
                self.answer(image.read(), "image/png")
        else:
            self.send_error(404)

    def answer(self, body, content_type):
        self.send_response(200)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", 80), StreamApi).serve_forever()
