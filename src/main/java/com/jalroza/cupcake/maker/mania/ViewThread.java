package com.jalroza.cupcake.maker.mania;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * The Panel's draw thread: while running, it draws the panel on its surface frame after frame.
 */
public class ViewThread extends Thread {

	private final Panel panel;
	private final SurfaceHolder holder;
	private volatile boolean running = false;

	public ViewThread(Panel panel) {
		this.panel = panel;
		this.holder = panel.getHolder();
	}

	public void setRunning(boolean run) {
		running = run;
	}

	@Override
	public void run() {
		while (running) {
			// null while the surface cannot be drawn on
			Canvas canvas = holder.lockCanvas();
			if (canvas != null) {
				try {
					synchronized (holder) {
						panel.doDraw(canvas);
					}
				} finally {
					holder.unlockCanvasAndPost(canvas);
				}
			}
		}
	}
}
