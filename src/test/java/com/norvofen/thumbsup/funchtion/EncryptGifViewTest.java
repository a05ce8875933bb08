/*
 * Checks two helpers: Encrypt.Encryption with a key and then with the negated key gives back the
 * input text, and GifView draws the decoded frame of a GIF stream onto a canvas. Movie has no
 * decoder under Robolectric, so ShadowGifMovie, installed only for the drawing test, decodes the
 * stream's first image as a Bitmap and paints it.
 */
package com.norvofen.thumbsup.funchtion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class EncryptGifViewTest {

	/** Robolectric has no GIF decoder behind Movie: this one decodes the first frame and draws it. */
	@Implements(Movie.class)
	public static class ShadowGifMovie {
		/**
		 * Set by nativeDecodeStream and painted by draw.
		 */
		private Bitmap frame;

		@Implementation
		protected static Movie nativeDecodeStream(InputStream in) {
			// The Movie is built through its long constructor with 1L, and only then is its shadow
			// given the frame.
			Movie movie = ReflectionHelpers.callConstructor(Movie.class, ClassParameter.from(long.class, 1L));
			((ShadowGifMovie) Shadow.extract(movie)).frame = BitmapFactory.decodeStream(in);
			return movie;
		}

		/**
		 * A duration of 0 together with setTime accepting only time 0 makes a one-frame movie.
		 */
		@Implementation
		protected int duration() { return 0; }

		@Implementation
		protected boolean setTime(int time) { return time == 0; }

		@Implementation
		protected void draw(Canvas canvas, float x, float y) { canvas.drawBitmap(frame, x, y, null); }
	}

	@Test
	public void encryptionThenDecryptionGivesTheTextBack() {
		String text = "[{\"task\":\"true\",\"title\":\"积推 1~\"}]";
		// Key 20181217 encodes and its negation decodes; the text mixes non-ASCII characters with
		// JSON punctuation.
		String sealed = Encrypt.Encryption(text, 20181217);
		assertNotEquals(text, sealed);
		assertEquals(text, Encrypt.Encryption(sealed, -20181217));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Config(shadows = ShadowGifMovie.class)
	public void gifViewDrawsAFrameOfTheStream() throws Exception {
		// A solid 4 by 4 green image (00ff00) written as GIF; with NATIVE graphics the drawn pixel
		// must read opaque green, 0xff00ff00.
		BufferedImage frame = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 4; x++)
			for (int y = 0; y < 4; y++) frame.setRGB(x, y, 0x00ff00);
		ByteArrayOutputStream gif = new ByteArrayOutputStream();
		ImageIO.write(frame, "gif", gif);
		GifView view = new GifView(RuntimeEnvironment.getApplication(), new ByteArrayInputStream(gif.toByteArray()));
		Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		assertEquals(0xff00ff00, bitmap.getPixel(1, 1));
	}
}
