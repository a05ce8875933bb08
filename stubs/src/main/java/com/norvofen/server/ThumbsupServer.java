// Plain stand-in for the cross-promotion server that the thumbsup SDK
// (com.norvofen.thumbsup.funchtion.Server) talks to, which cannot be had here. Calls:
// clientid hands out a newly generated client id; tasklist serves the task list the run or test
// gave with setTasks, encrypted ("DATA$...") as the server's data answers are; image serves a
// small solid PNG of w x h pixels in colour c (rrggbb); show and click are the show and click
// reports, recorded like every request.
package com.norvofen.server;

import com.norvofen.thumbsup.funchtion.Encrypt;
import com.obtalor.server.StandInServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThumbsupServer extends StandInServer {

	/** The key the SDK decrypts "DATA$" answers with. */
	private static final int KEY = 20181217;

	private volatile JSONArray tasks = new JSONArray();

	/** From now on, tasklist answers this list. */
	public void setTasks(JSONArray tasks) {
		this.tasks = tasks;
	}

	/** The address of a w x h picture in colour rrggbb. */
	public String imageUrl(int w, int h, String rrggbb) {
		return url() + "/image?w=" + w + "&h=" + h + "&c=" + rrggbb;
	}

	/** The show_aid of each show report received, oldest first. */
	public List<String> shows() {
		return values("show", "show_aid");
	}

	/** The a_id of each click report received, oldest first. */
	public List<String> clicks() {
		return values("click", "a_id");
	}

	private List<String> values(String call, String param) {
		List<String> found = new ArrayList<String>();
		for (Request r : requests(call)) {
			found.add(r.params.get(param));
		}
		return found;
	}

	@Override
	protected byte[] answer(Request request) throws Exception {
		if (request.call.equals("clientid")) {
			JSONObject reply = new JSONObject();
			reply.put("status", 1);
			reply.put("client_id", UUID.randomUUID().toString().replace("-", ""));
			return reply.toString().getBytes(StandardCharsets.UTF_8);
		}
		if (request.call.equals("tasklist")) {
			return ("DATA$" + Encrypt.Encryption(tasks.toString(), KEY)).getBytes(StandardCharsets.UTF_8);
		}
		if (request.call.equals("image")) {
			BufferedImage image = new BufferedImage(Integer.parseInt(request.params.get("w")),
					Integer.parseInt(request.params.get("h")), BufferedImage.TYPE_INT_RGB);
			Graphics g = image.getGraphics();
			g.setColor(new Color(Integer.parseInt(request.params.get("c"), 16)));
			g.fillRect(0, 0, image.getWidth(), image.getHeight());
			g.dispose();
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(image, "png", png);
			return png.toByteArray();
		}
		return super.answer(request);
	}

	@Override
	protected String contentType(Request request) {
		return request.call.equals("image") ? "image/png" : super.contentType(request);
	}
}
