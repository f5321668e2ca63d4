import static org.junit.Assert.*;

import java.awt.event.KeyEvent;
import java.util.HashSet;
import java.util.concurrent.Semaphore;

import org.junit.Before;
import org.junit.Test;

import processing.core.PApplet;

/**
 * Runs the real sketch as pnok.main does, one frame at a time: before each draw() its
 * animation thread waits in pre() until step() lets it go.
 */
public class PnokTest
{
	pnok p = new pnok();
	Semaphore go = new Semaphore ( 0 );
	Semaphore ready = new Semaphore ( 0 );
	Throwable crash;
	
	public void pre () throws InterruptedException
	{
		ready.release();
		go.acquire();
	}
	
	@Before
	public void start () throws InterruptedException
	{
		// A crash on the animation thread ends the sketch and fails the test, rather than hanging it.
		Thread.setDefaultUncaughtExceptionHandler ( ( thread, e ) -> { crash = e; p.finished = true; ready.release(); } );
		p.registerMethod ( "pre", this );
		PApplet.runSketch ( new String[] { "--bgcolor=#F0F0F0", "pnok" }, p );
		awaitFrame();
		// The sketch's own spawns stay random, but the same on every run.
		p.randomSeed ( 1 );
	}
	
	void awaitFrame () throws InterruptedException
	{
		ready.acquire();
		if ( crash != null ) throw new AssertionError ( "the sketch crashed", crash );
	}
	
	void step ( int frames ) throws InterruptedException
	{
		for ( int i = 0; i < frames; i++ )
		{
			go.release();
			awaitFrame();
		}
	}
	
	/** Keys reach the sketch as AWT hands them on, and are handled after the next draw(). */
	void keys ( boolean down, int... codes )
	{
		for ( int code : codes )
		{
			KeyEvent e = new KeyEvent ( p, down ? KeyEvent.KEY_PRESSED : KeyEvent.KEY_RELEASED, 0, 0, code, KeyEvent.CHAR_UNDEFINED );
			if ( down ) p.keyPressed ( e );
			else p.keyReleased ( e );
		}
	}
	
	@Test
	public void startsWithA500By500WindowAndNoScore ()
	{
		assertEquals ( 500, p.width );
		assertEquals ( 500, p.height );
		assertEquals ( 0, p.p1Score );
		assertEquals ( 0, p.p2Score );
		assertNull ( p.winner );
	}
	
	@Test
	public void keysTurnTheKickersUntilReleased () throws InterruptedException
	{
		float[] turns = { 0.4f, -0.4f, 0 };
		int[][] held = { { 65, 39 }, { 68, 37 }, {} };
		
		for ( int i = 0; i < 3; i++ )
		{
			keys ( true, held[i] );
			step ( 1 );
			float p1a = p.p1a, p2a = p.p2a;
			step ( 2 );
			assertEquals ( p1a + turns[i], p.p1a, 1e-4 );
			assertEquals ( p2a + turns[i], p.p2a, 1e-4 );
			keys ( false, held[i] );
		}
	}
	
	@Test
	public void eachKickerFiresEveryFifthFrameAlongItsAimAndShotsDie () throws InterruptedException
	{
		p.p1a = 1;
		p.p2a = 1;
		while ( p.frameCount % 5 != 0 ) step ( 1 );
		HashSet old = new HashSet ( p.bullets );
		step ( 1 );
		HashSet fresh = new HashSet ( p.bullets );
		fresh.removeAll ( old );
		assertEquals ( old.size() + 2, p.bullets.size() );
		
		// One frame on, each new shot is KICK / 30 px from its kicker along its angle.
		step ( 1 );
		int red = 0;
		for ( Object o : fresh )
		{
			pnok.Bullet b = (pnok.Bullet) o;
			float y = b.getY() < 250 ? p.p1y : p.p2y;
			red += y == p.p1y ? 1 : 0;
			assertEquals ( p.px + PApplet.cos ( 1 ) * p.KICK / 30, b.getX(), 0.5 );
			assertEquals ( y + PApplet.sin ( 1 ) * p.KICK / 30, b.getY(), 0.5 );
		}
		assertEquals ( 1, red );
		
		pnok.Bullet spent = (pnok.Bullet) fresh.iterator().next();
		spent.life = 1;
		pnok.Bullet inGoal = p.new Bullet ( true );
		inGoal.setPosition ( 250, 425 );
		p.world.add ( inGoal );
		p.bullets.add ( inGoal );
		step ( 1 );
		for ( pnok.Bullet b : new pnok.Bullet[] { spent, inGoal } )
		{
			assertFalse ( p.bullets.contains ( b ) );
			float x = b.getX();
			step ( 1 );
			assertEquals ( "out of the world too", x, b.getX(), 0 );
		}
	}
	
	@Test
	public void slidersCrossAndShotsPushThem () throws InterruptedException
	{
		pnok.Slider left = p.new Slider ( true ), right = p.new Slider ( false );
		p.world.add ( left );
		p.world.add ( right );
		step ( 1 );
		assertTrue ( left.getX() > 50 );
		float speed = ( 450 - right.getX() ) * 30;
		assertTrue ( "from the right at SMIN to SMAX px/s", speed > p.SMIN + 1 && speed < p.SMAX + 1 );
		p.world.remove ( left );
		p.world.remove ( right );
		
		// The red kicker aims at a slider at rest, and its shots push it on.
		pnok.Slider still = p.new Slider ( true );
		still.setPosition ( 400, 150 );
		still.setVelocity ( 0, 0 );
		p.world.add ( still );
		p.p1a = 0;
		step ( 30 );
		assertTrue ( still.getX() > 401 );
	}
	
	@Test
	public void aSliderInAGoalScoresForTheOtherPlayer () throws InterruptedException
	{
		pnok.Slider inBlue = p.new Slider ( true ), inRed = p.new Slider ( true );
		inBlue.setPosition ( 250, 425 );
		inRed.setPosition ( 250, 75 );
		for ( pnok.Slider s : new pnok.Slider[] { inBlue, inRed } )
		{
			s.setVelocity ( 30, 0 );
			p.world.add ( s );
			p.sliders.add ( s );
		}
		step ( 1 );
		assertTrue ( p.sliders.isEmpty() );
		float x = inBlue.getX();
		step ( 11 );
		assertEquals ( "out of the world too", x, inBlue.getX(), 0 );
		assertEquals ( 0, p.p1Score + p.p2Score );
		step ( 1 );
		assertEquals ( 1, p.p1Score );
		assertEquals ( 1, p.p2Score );
	}
	
	@Test
	public void firstToTenWinsAndSpaceThenResets () throws InterruptedException
	{
		p.p1Score = 9;
		p.p2Score = 9;
		keys ( true, 32 );
		step ( 1 );
		assertEquals ( 9, p.p1Score );
		
		p.scorers.add ( p.new Scorer ( 0, 0, true ) );
		step ( 13 );
		assertEquals ( "1", p.winner );
		p.scorers.add ( p.new Scorer ( 0, 0, false ) );
		step ( 13 );
		assertEquals ( 10, p.p2Score );
		assertEquals ( "1", p.winner );
		
		pnok.Bullet old = (pnok.Bullet) p.bullets.iterator().next();
		keys ( true, 32 );
		step ( 1 );
		assertEquals ( 0, p.p1Score + p.p2Score );
		assertNull ( p.winner );
		assertTrue ( p.bullets.isEmpty() && p.sliders.isEmpty() && p.scorers.isEmpty() );
		float x = old.getX();
		step ( 1 );
		assertEquals ( "out of the world too", x, old.getX(), 0 );
		
		// The edges stay, and send a shot back faster than it came.
		pnok.Bullet shot = p.new Bullet ( true );
		shot.setPosition ( 20, 450 );
		shot.setVelocity ( -p.KICK, 0 );
		p.world.add ( shot );
		step ( 4 );
		x = shot.getX();
		step ( 1 );
		assertTrue ( shot.getX() - x > 2 * p.KICK / 30 );
	}
}
