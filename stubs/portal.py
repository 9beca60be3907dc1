# Stand-in for the portal service, which cannot be had here: python3 stubs/portal.py PORT ALIAS=JDBC_URL...
import json, sys
from http.server import BaseHTTPRequestHandler, HTTPServer

urls = dict(arg.split("=", 1) for arg in sys.argv[2:])


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urls.get(self.path.removeprefix("/dataSource/"))
        if url is None:
            return self.send_error(404)
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.end_headers()
        self.wfile.write(json.dumps({"url": url}).encode())


server = HTTPServer(("localhost", int(sys.argv[1])), Handler)
print("listening", flush=True)
server.serve_forever()
