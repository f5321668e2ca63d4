// Stand-in for the pphys2d Processing library, on jbox2d: the world that pnok steps and draws.
package pphys2d;

import java.awt.Color;
import java.util.ArrayList;

import org.jbox2d.collision.shapes.ChainShape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.World;

import pphys2d.bodies.PPBody;
import processing.core.PApplet;

import static pphys2d.bodies.PPBody.SCALE;

public class PPWorld
{
	World world = new World ( new Vec2() );
	ArrayList<PPBody> bodies = new ArrayList<PPBody>();
	
	Body edges;
	Color edgeColor;
	
	public void setGravity ( float x, float y )
	{
		world.setGravity ( new Vec2 ( x / SCALE, y / SCALE ) );
	}
	
	/** Static walls along the borders of the sketch's window. */
	public void setEdges ( PApplet p, Color color )
	{
		edgeColor = color;
		
		float w = p.width / SCALE, h = p.height / SCALE;
		ChainShape loop = new ChainShape();
		loop.createLoop ( new Vec2[] { new Vec2 ( 0, 0 ), new Vec2 ( w, 0 ), new Vec2 ( w, h ), new Vec2 ( 0, h ) }, 4 );
		
		edges = world.createBody ( new BodyDef() );
		edges.createFixture ( loop, 0 );
	}
	
	public void setEdgesRestitution ( float restitution )
	{
		edges.getFixtureList().setRestitution ( restitution );
	}
	
	public void add ( PPBody body )
	{
		body.addTo ( world );
		bodies.add ( body );
	}
	
	public void remove ( PPBody body )
	{
		world.destroyBody ( body.body );
		bodies.remove ( body );
	}
	
	/** Every added body leaves; the edges stay. */
	public void clear ()
	{
		for ( PPBody body : bodies ) world.destroyBody ( body.body );
		bodies.clear();
	}
	
	/** Advances the simulation by one frame at 30 fps, then draws the edges and every body. */
	public void draw ( PApplet p )
	{
		world.step ( 1 / 30f, 8, 3 );
		
		p.noFill();
		p.stroke ( edgeColor.getRGB() );
		p.strokeWeight ( 1 );
		p.rect ( 0, 0, p.width - 1, p.height - 1 );
		
		for ( PPBody body : bodies ) body.draw ( p );
	}
}
