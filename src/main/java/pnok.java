/*
 * A two-player game on a pphys2d world with gravity turned off. Each frame draws two kickers that
 * the players rotate, fires a bullet from each kicker along its angle every fifth frame, and now
 * and then launches a green box sliding across the middle. A box that ends up inside a goal
 * becomes a Scorer animation, which credits a point when it finishes; the first player to 10 wins.
 * The three HashSets mirror bodies held by the world, so anything removed must leave both.
 */
import java.awt.Color;
import java.util.HashSet;
import java.util.Iterator;

import pphys2d.PPWorld;
import pphys2d.bodies.PPBox;
import pphys2d.bodies.PPCircle;

import processing.core.PApplet;

public class pnok extends PApplet
{
	
	float px = 250;
	float p1y = 150;
	float p2y = 350;
	
	
	/**
	 * HALF_PI points down the screen, so player 1 at y 150 starts aiming at player 2, and player 2
	 * starts aiming up, each with up to 0.3 rad of jitter.
	 */
	float p1a = HALF_PI + random ( -0.3f, 0.3f );
	float p2a = -HALF_PI + random ( -0.3f, 0.3f );
	
	Goal g1 = new Goal(75, true);
	Goal g2 = new Goal(425, false);
	
	
	PPWorld world = new PPWorld();
	
	HashSet bullets = new HashSet();
	HashSet sliders = new HashSet();
	HashSet scorers = new HashSet();
	
	
	public void setup ()
	{
		frameRate ( 30 );
		
		size ( 500, 500 );
		
		textFont(createFont("", 24),24);  
		
		world.setGravity ( 0, 0 );
		
		world.setEdges ( this, new Color ( 40, 40, 40 ) );
		
		world.setEdgesRestitution ( 3 );
	}
	
	
	public void reset()
	{
		// Kicker angles are not reset, so each player keeps their current aim.
		winner = null;
		p1Score=0;
		p2Score=0;
		
		world.clear();
		
		bullets = new HashSet();
		sliders = new HashSet();
		scorers = new HashSet();
	}
	
	
	
	
	boolean p1L, p1R, p2L, p2R;
	
	
	public void keyPressed ()
	{
		// Space only resets once a score has reached 10, that is, while the reset prompt is shown.
		if ( keyCode == 32 )
			if ( (p1Score >= 10) || (p2Score >= 10) )
				reset();
		
		if ( keyCode == 65 ) p1L = true; //Checks if keys are pressed down
		if ( keyCode == 68 ) p1R = true;
		// Each key swings its kicker toward that side of the screen, and player 2 faces up, so
		// left arrow sets p2R and right arrow sets p2L.
		if ( keyCode == LEFT ) p2R = true;
		if ( keyCode == RIGHT ) p2L = true;
	}
	
	
	public void keyReleased ()
	{
		if ( keyCode == 65 ) p1L = false; //Checks if the key is no longer pressed
		if ( keyCode == 68 ) p1R = false;
		if ( keyCode == LEFT ) p2R = false;
		if ( keyCode == RIGHT ) p2L = false;
	}
	
	
	/**
	 * Radians turned per frame while a key is held; at 30 fps that is 6 rad per second.
	 */
	float AD = .2f;
	
	public void draw ()
	{
		background ( 255 );
		
		g1.draw();
		g2.draw();
		
		fill(255,0,0);
		
		drawKicker ( px, p1y, p1a );
		
		fill(0,0,255);
		
		drawKicker ( px, p2y, p2a );
		
		// Angles change after the kickers are drawn, so a turn shows on the next frame.
		if ( p1L ) p1a += AD;
		if ( p1R ) p1a -= AD;
		if ( p2L ) p2a += AD;
		if ( p2R ) p2a -= AD;
		
		
		world.draw(this);
		
		
		
		// At 30 fps this gives six volleys a second, each one bullet per player.
		if ( frameCount % 5 == 0 )
		{
			Bullet bullet = new Bullet(true);
			world.add ( bullet );
			bullets.add ( bullet );
			
			bullet = new Bullet(false);
			world.add ( bullet );
			bullets.add ( bullet );
		}
		
		
		// random(20) < 1 happens about one frame in 20, so roughly 1.5 sliders a second.
		if ( random (20) < 1 )
		{
			Slider slider = new Slider (  random(-1,1)>0 );
			world.add ( slider );
			sliders.add ( slider );
		}
		
		
		
		
		Iterator bit = bullets.iterator();
		
		while ( bit.hasNext() ) {
			Bullet bullet = (Bullet) bit.next();
			
			bullet.age();
			
			if ( bullet.dead() )
			{
				world.remove ( bullet );
				bit.remove();
			}
		} 
		
		
		Iterator sit = sliders.iterator();
		
		while ( sit.hasNext() ) {
			Slider slider = (Slider) sit.next();
			
			// g1 sits behind player 1, so a box pushed into it is credited to player 2 (wasP1
			// false).
			if ( g1.hit(slider) )
			{
				scorers.add (
					new Scorer ( slider.getX(), slider.getY(), false )
				);
				
				world.remove ( slider );
				
				
				sit.remove();
			}
			
			if ( g2.hit(slider) )
			{
				scorers.add (
					new Scorer ( slider.getX(), slider.getY(), true )
					);
				
				world.remove ( slider );
				
				sit.remove();
			}
		}
		
		
		
		Iterator slit = scorers.iterator();
		
		while ( slit.hasNext() ) {
			Scorer sc = (Scorer) slit.next();
			
			sc.draw();
			
			if ( sc.done() ) slit.remove();	 
		}
		
		
		
		
		
		fill(0);
		text ( "Score: "+p1Score, 350, 80 );
		
		if ( winner=="1" )
			text ( "WINNER!", 350, 105 );
		
		text ( "Score: "+p2Score, 350, 425 );
		
		if ( winner=="2" )
			text ( "WINNER!", 350, 450 );
		
		if ( winner != null )
			text ( "SPACE TO RESET", 150, 250 );
		
		
	}
	
	
	
	String winner = null;
	int p1Score, p2Score;

	
	float KICK = 300;
	
	class Bullet extends PPCircle
	{
		/**
		 * Lifetime in frames: 200 frames is about 6.7 seconds at 30 fps.
		 */
		int life = 200;
		
		Bullet ( boolean player1 )
		{
			super ( 5f );
			
			if ( player1 )
			{
				this.setFillColor ( new Color ( 255, 0, 0 ) );
				this.setPosition ( px, p1y );
				// The velocity is the kicker's unit direction times KICK; for example, angle 0
				// gives (300, 0).
				this.setVelocity ( cos(p1a)*KICK, sin(p1a)*KICK );
			}
			else
			{
				this.setFillColor ( new Color ( 0, 0, 255 ) );
				this.setPosition ( px, p2y );
				this.setVelocity ( cos(p2a)*KICK, sin(p2a)*KICK );
			}
			
			this.setRestitution ( 1f );	
		}
		
		public void age ()
		{
			life--;
		}
		
		
		public boolean dead ()
		{
			if ( life <= 0 ) return true;
			
			if ( g1.hit(this) || g2.hit(this) ) return true;
			
			return false;
		}
	}
	
	class Goal
	{
		int color;
		float width = 200;
		float height = 50;
		
		/**
		 * Gives left = 150, so each goal spans x 150 to 350. top is y minus 25, so g1 spans y 50
		 * to 100.
		 */
		float left = 250 - width/2;
		float  top;
		
		Goal ( float y, boolean player1 )
		{
			if ( player1 ) color = color ( 255, 128, 128 );
		else color = 	color ( 128, 128, 255 );
			
			top = y - height/2;
			
		}
		
		public boolean hit ( Slider slider )
		{
			float x = slider.getX();
			float y = slider.getY();
			
			// The comparisons are strict, so a centre lying exactly on an edge is not a hit.
			if ( (x > left) & (x < left+width) & (y > top) & (y < top+height) ) return true;
			
			return false;
		}
		
		public boolean hit ( Bullet bullet )
		{
			float x = bullet.getX();
			float y = bullet.getY();
			
			if ( (x > left) & (x < left+width) & (y > top) & (y < top+height) ) return true;
			
			return false;
		}
		
		public void draw ()
		{
			rectMode(CORNER);
			
			fill ( color );
			stroke ( 0 );
			
			rect ( left, top, width, height );
		}
	}
	  
	
	
	float SMIN = 300;
	float SMAX = 500;
	
	class Slider extends PPBox
	{
		Slider( boolean fromLeft )
		{
			super ( random(20,60), random(20,60) );		
			
			if ( fromLeft )
			{
				this.setPosition ( 50, 250 );
				// Boxes start at a side edge and cross the middle at 300 to 500 px/s toward the
				// other side.
				this.setVelocity ( random(SMIN,SMAX), 0 );
			}
			else
			{
				this.setPosition ( 450, 250 );
				this.setVelocity ( random(-SMAX,-SMIN), 0 );
			}
			
			this.setStrokeWidth(1);
			
			this.setRotation(random(10));
			
			this.setFillColor ( new Color ( 0, 200, 0 ) );
			this.setStrokeColor ( new Color ( 0, 255, 0 ) );
		}
	}
	
	
	
	public void drawKicker ( float x, float y, float a )
	{
		pushMatrix();
		
		translate ( x, y );
		rotate ( a );
		
		// The tip is at (20, 0), so after rotate(a) it points along angle a, the same direction
		// bullets leave in.
		triangle ( -5, -5, 20, 0, -5, 5 );
		
		popMatrix();
	}
	
	
	class Scorer
	{
		float startX, startY;
		float goalX, goalY;
		float progress = 0;
		boolean wasP1;
		
		
		Scorer ( float sx, float sy, boolean was )
		{
			wasP1 = was;
			
			goalX = 400;
			
			if ( wasP1 ) goalY = 100;
			else goalY = 400;
			
			
			startX = sx;
			startY = sy;
		}
		
		public void draw ()
		{
			// Progress reaches 1.04 on the 13th draw, so the last frame lands slightly past the
			// target.
			progress += .08f;
			
			float currentX = lerp ( startX, goalX, progress );
			
			float currentY = lerp ( startY, goalY, progress );
			
			stroke ( 0 );
			noFill();
			rect ( currentX, currentY, 20, 20 );
		}
		
		
		
		
		/**
		 * Returns true on the first call at or after progress 1 and credits the score then; the
		 * caller removes the Scorer right away, so each one counts once.
		 */
		public boolean done ()
		{
			if ( progress >= 1 )
			{
				if ( wasP1 )
					p1Score++;
				else
					p2Score++;
				
				// Only the first player to reach 10 is named the winner. Points scored after that
				// still count but do not change it.
				if ( winner == null )
				{
				if ( p1Score >= 10 ) winner = "1";
				if ( p2Score >= 10 ) winner = "2";
				}
				
				return true;
			}
			else
				return false;
		}
		
	}
	
	
	
	

	
	
	
	
	
	
  static public void main(String args[])
  {
	// Starts the sketch by its class name.
	PApplet.main(new String[] { "--bgcolor=#F0F0F0", "pnok" });
  }

	

	
}
