// Stand-in for the B4X library class HttpJob (com.VelneRel.RadarHK.httpjob, of OkHttpUtils2): one HTTP request done by OkHttp.
package com.VelneRel.RadarHK;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.Executors;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class httpjob extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	private static HashMap<String, Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new BA(_ba, this, htSubs, "com.VelneRel.RadarHK.httpjob");
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
		}
	}

	// Daemon threads, so a finished program is not held open by idle workers.
	private static final OkHttpClient client = new OkHttpClient.Builder().dispatcher(new Dispatcher(Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "httpjob");
		t.setDaemon(true);
		return t;
	}))).build();

	public String _jobname = "";
	public boolean _success = false;
	public String _errormessage = "";
	public Object _target = null;
	public Object _tag = null;
	private OkHttpRequest req;
	private byte[] body;

	/** The request of a job: headers and content type may be set after Download/PostString, before it runs. */
	public static class OkHttpRequest {
		final Request.Builder builder = new Request.Builder();
		byte[] post;
		String contentType = "application/x-www-form-urlencoded";

		public void SetHeader(String name, String value) {
			builder.header(name, value);
		}

		public void SetContentType(String type) {
			contentType = type;
		}
	}

	public String _initialize(BA _ba, String _name, Object _targetmodule) throws Exception {
		innerInitialize(_ba);
		_jobname = _name;
		_target = _targetmodule;
		return "";
	}

	public String _download(String _link) throws Exception {
		submit(_link, null);
		return "";
	}

	/** GET with the query built from name/value pairs, each encoded. */
	public String _download2(String _link, String[] _parameters) throws Exception {
		StringBuilder sb = new StringBuilder(_link).append(_link.contains("?") ? "&" : "?");
		for (int i = 0; i + 1 < _parameters.length; i += 2) {
			if (i > 0) sb.append('&');
			sb.append(URLEncoder.encode(_parameters[i], "UTF-8")).append('=').append(URLEncoder.encode(_parameters[i + 1], "UTF-8"));
		}
		submit(sb.toString(), null);
		return "";
	}

	public String _poststring(String _link, String _text) throws Exception {
		submit(_link, _text.getBytes(StandardCharsets.UTF_8));
		return "";
	}

	public OkHttpRequest _getrequest() throws Exception {
		return req;
	}

	public String _getstring() throws Exception {
		return body == null ? "" : new String(body, StandardCharsets.UTF_8);
	}

	public File.InputStreamWrapper _getinputstream() throws Exception {
		return (File.InputStreamWrapper) AbsObjectWrapper.ConvertToWrapper(new File.InputStreamWrapper(), new ByteArrayInputStream(body));
	}

	public String _release() throws Exception {
		body = null;
		return "";
	}

	// The request runs after the calling sub has returned (so it can still set headers), on OkHttp's threads;
	// the job then raises JobDone(job) on the target. With -Dstubs.server=http://host:port every request
	// goes to that server, path and query kept.
	private void submit(String link, byte[] post) {
		// Every request runs with the shared client's OkHttp defaults of 10 seconds each for
		// connect, read and write. OkHttpRequest here has no Timeout to change this, unlike the
		// B4A class.
		req = new OkHttpRequest();
		req.post = post;
		BA.handler.post(() -> {
			Request r;
			try {
				HttpUrl url = HttpUrl.get(link);
				String server = System.getProperty("stubs.server", "");
				if (!server.isEmpty()) {
					HttpUrl s = HttpUrl.get(server);
					url = url.newBuilder().scheme(s.scheme()).host(s.host()).port(s.port()).build();
				}
				if (req.post != null)
					req.builder.post(RequestBody.create(req.post, MediaType.get(req.contentType)));
				r = req.builder.url(url).build();
			} catch (RuntimeException e) {
				done(false, e.toString(), null);
				return;
			}
			client.newCall(r).enqueue(new Callback() {
				public void onFailure(Call call, IOException e) {
					done(false, e.toString(), null);
				}

				public void onResponse(Call call, Response response) throws IOException {
					try (Response res = response) {
						byte[] b = res.body().bytes();
						boolean ok = res.isSuccessful();
						done(ok, ok ? "" : b.length > 0 ? new String(b, StandardCharsets.UTF_8) : res.code() + " " + res.message(), b);
					} catch (IOException e) {
						done(false, e.toString(), null);
					}
				}
			});
		});
	}

	private void done(boolean ok, String error, byte[] b) {
		BA.handler.post(() -> {
			_success = ok;
			_errormessage = error;
			// The response body is kept in memory here. HttpJob instead saves it to a temporary
			// file, which GetString and GetInputStream read and Release deletes.
			body = b;
			BA.callSubDelayed(_target, "JobDone", new Object[] {this});
		});
	}

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}
}
