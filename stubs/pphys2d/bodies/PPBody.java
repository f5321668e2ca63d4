// Stand-in for the pphys2d Processing library, on jbox2d: what pnok's bodies share.
package pphys2d.bodies;

import java.awt.Color;

import org.jbox2d.collision.shapes.Shape;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;

import processing.core.PApplet;

public abstract class PPBody
{
	/** Pixels to a jbox2d metre: jbox2d moves a body 2 m a step at most, 3000 px/s at 30 steps. */
	public static final float SCALE = 50;
	
	public Body body;
	
	float x, y, vx, vy, rotation, restitution;
	
	Color fill = Color.WHITE;
	Color stroke = Color.BLACK;
	float strokeWidth = 1;
	
	abstract Shape shape ();
	
	abstract void drawShape ( PApplet p );
	
	public void setPosition ( float x, float y ) { this.x = x; this.y = y; }
	
	public void setVelocity ( float vx, float vy ) { this.vx = vx; this.vy = vy; }
	
	public void setRotation ( float rotation ) { this.rotation = rotation; }
	
	public void setRestitution ( float restitution ) { this.restitution = restitution; }
	
	public void setFillColor ( Color fill ) { this.fill = fill; }
	
	public void setStrokeColor ( Color stroke ) { this.stroke = stroke; }
	
	public void setStrokeWidth ( float strokeWidth ) { this.strokeWidth = strokeWidth; }
	
	public float getX () { return body.getPosition().x * SCALE; }
	
	public float getY () { return body.getPosition().y * SCALE; }
	
	/** Puts the body into the world as its setters left it. */
	public void addTo ( World world )
	{
		BodyDef def = new BodyDef();
		def.type = BodyType.DYNAMIC;
		def.position.set ( x / SCALE, y / SCALE );
		def.linearVelocity.set ( vx / SCALE, vy / SCALE );
		def.angle = rotation;
		body = world.createBody ( def );
		
		FixtureDef fixture = new FixtureDef();
		fixture.shape = shape();
		fixture.density = 1;
		fixture.restitution = restitution;
		body.createFixture ( fixture );
	}
	
	public void draw ( PApplet p )
	{
		p.pushMatrix();
		p.translate ( getX(), getY() );
		p.rotate ( body.getAngle() );
		p.fill ( fill.getRGB() );
		p.stroke ( stroke.getRGB() );
		p.strokeWeight ( strokeWidth );
		drawShape ( p );
		p.popMatrix();
	}
}
