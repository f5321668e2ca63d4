// Stand-in for the pphys2d Processing library, on jbox2d: a round body.
package pphys2d.bodies;

import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.collision.shapes.Shape;

import processing.core.PApplet;

public class PPCircle extends PPBody
{
	float radius;
	
	public PPCircle ( float radius )
	{
		this.radius = radius;
	}
	
	Shape shape ()
	{
		CircleShape circle = new CircleShape();
		circle.m_radius = radius / SCALE;
		return circle;
	}
	
	void drawShape ( PApplet p )
	{
		p.ellipse ( 0, 0, radius * 2, radius * 2 );
	}
}
