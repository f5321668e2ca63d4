// Stand-in for the pphys2d Processing library, on jbox2d: a box body.
package pphys2d.bodies;

import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.collision.shapes.Shape;

import processing.core.PApplet;

public class PPBox extends PPBody
{
	float width, height;
	
	public PPBox ( float width, float height )
	{
		this.width = width;
		this.height = height;
	}
	
	Shape shape ()
	{
		PolygonShape box = new PolygonShape();
		box.setAsBox ( width / 2 / SCALE, height / 2 / SCALE );
		return box;
	}
	
	void drawShape ( PApplet p )
	{
		p.rect ( -width / 2, -height / 2, width, height );
	}
}
