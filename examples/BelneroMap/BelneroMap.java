import belnero.processing.Belnero;
import belnero.processing.Project;

import processing.core.PApplet;

/**
 * Draws every project of data/projects.sqlite as a dot with its name.
 * The keys 1 to 4 switch between the four projections.
 */
public class BelneroMap extends PApplet {
	Belnero belnero;
	
	public void settings() {
		size(900, 500);
	}
	
	public void setup() {
		// leave a margin around the drawing area so that every dot and name stays in the window
		belnero = new Belnero(this, width-200, height-80);
	}
	
	public void draw() {
		background(255);
		// Shifts the origin by the margin: with 900 by 500 the dots span 700 by 420, leaving 40 px
		// above and below and 160 on the right.
		translate(40, 40);
		fill(0);
		noStroke();
		for (Project p : belnero.getProjects()) {
			ellipse(p.x(), p.y(), 8, 8);
			text(p.name(), p.x()+8, p.y()+4);
		}
	}
	
	public void keyPressed() {
		if (key == '1') belnero.projection(Belnero.PROJECTION_LAT_LON);
		if (key == '2') belnero.projection(Belnero.PROJECTION_MERCATOR);
		if (key == '3') belnero.projection(Belnero.PROJECTION_SINUSOIDAL);
		if (key == '4') belnero.projection(Belnero.PROJECTION_MODIFIED_SINUSOIDAL);
	}
	
	public static void main(String[] args) {
		PApplet.runSketch(new String[] { "BelneroMap" }, new BelneroMap());
	}
}
