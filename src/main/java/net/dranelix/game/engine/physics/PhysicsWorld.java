/*
 * Wraps a Box2D World with a pixels-per-meter scale, deferred body destruction and optional debug
 * drawing. Bodies passed to scheduleDestroy are destroyed at the start of the next step, and only
 * while the world is not locked, since Box2D must not remove bodies during a step or its
 * callbacks. When debug is enabled at construction, a debug renderer and a camera measured in
 * meters are created, and a ZoomListener keeps that camera's zoom equal to the stage camera's
 * zoom.
 */
package net.dranelix.game.engine.physics;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

import java.util.Iterator;

import net.dranelix.game.engine.GameEngine;
import net.dranelix.game.engine.messaging.Listener;
import net.dranelix.game.engine.utils.Disposables;
import net.dranelix.game.engine.utils.Log;

/**
 * @ClassName: PhysicsWorld
 * @Description: 物理世界
 * 
 */
public class PhysicsWorld implements Disposable {
	/**
	 * <p>
	 * Meter in box2d and pixels in screen<br>
	 * 1m = {@link #pixelsPerMeter} pixels
	 * </P>
	 */
	public float pixelsPerMeter = 49f;

	private Box2DDebugRenderer debugRenderer;
	private Array<Body> bodies;
	public final World world;
	private Vector2 gravity;
	/**
	 * For debug render
	 */
	OrthographicCamera camera;

	private Array<Body> pendingDestroy;
	private Listener zoomListener;

	public PhysicsWorld(float pixelsPerMeter, Vector2 gravity) {

		// A null gravity falls back to (0, -9.81), downward along y.
		if (gravity == null) {
			// Earth gravity.
			this.gravity = new Vector2(0, -9.81f);
		} else {
			this.gravity = gravity;
		}
		this.pixelsPerMeter = pixelsPerMeter;

		// Set gravity and sleeping
		world = new World(this.gravity, true);

		// Must run after pixelsPerMeter is assigned, because the debug camera size is derived from
		// it.
		initialize();
	}

	public PhysicsWorld(float pixelsPerMeter) {
		this(pixelsPerMeter, null);
	}

	private void initialize() {
		pendingDestroy = new Array<>(0);
		bodies = new Array<Body>(0);
		if (GameEngine.isDebugEnabled()) {
			// Initialize box2d debug renderer
			debugRenderer = new Box2DDebugRenderer();

			camera = new OrthographicCamera();
			// The camera views the screen in meters: for example a width of 980 pixels at 49
			// pixels per meter gives 20 meters.
			camera.setToOrtho(false, GameEngine.getViewportWidth() / pixelsPerMeter,
					GameEngine.getHeight() / pixelsPerMeter);
			camera.zoom = GameEngine.getStageCamera().zoom;

			zoomListener = new ZoomListener(this);
			GameEngine.getEventDispatcher().subscribe("_Event_SystemZoom", zoomListener);
		}
	}

	/**
	 * 
	 *@Description: Returns the list of bodies in the physics world.
	 *@return Array<Body>
	 */
	public Array<Body> getBodies() {
		// The same Array instance is refilled and returned on every call, so callers should not
		// hold on to it across calls.
		world.getBodies(bodies);
		return bodies;
	}

	/**
	 *@Description: Destroys the scheduled bodies unless the world is locked.
	 *@return void
	 */
	public void destroyPendingBodies() {
		if (pendingDestroy.size > 0) {
			Iterator<Body> iter = pendingDestroy.iterator();
			// While the world is locked nothing is destroyed or removed, so the scheduled bodies
			// wait for a later call.
			if (!world.isLocked())
				while (iter.hasNext()) {
					Body body = iter.next();
					if (body!=null) {
						world.destroyBody(body);
					}
					// Each entry is removed right after its body is destroyed, so no body is
					// destroyed twice.
					iter.remove();
				}
		}
	}

	public void scheduleDestroy(Body body) {
		if (body != null) {
			// The identity check keeps a body from being scheduled twice.
			if (!pendingDestroy.contains(body, true)) {
				pendingDestroy.add(body);
			} else if(GameEngine.isDebugEnabled()){
				Log.log("[destroyBodys->exits body]:" + body.getUserData());
			}
		}
	}

	/**
	 * 
	 *@Description:Take a time step.
	 *@return void
	 */
	public void step(float delta, int velocityIterations, int positionIterations) {
		// Destroying scheduled bodies before stepping means they take no part in this step.
		destroyPendingBodies();
		world.step(delta, velocityIterations, positionIterations);
	}

	public void render(float delta) {
		// Both flags are needed because the camera and renderer exist only when debug was enabled
		// during initialize.
		if (GameEngine.isDebugDraw() && GameEngine.isDebugEnabled()) {
			camera.update();
			debugRenderer.render(world, camera.combined);
		}
	}

	@Override
	public void dispose() {
		Disposables.dispose(world);
		// The debug renderer and zoom listener are released only under the same flag that created
		// them.
		if (GameEngine.isDebugEnabled()) {
			Disposables.dispose(debugRenderer);
			GameEngine.getEventDispatcher().unsubscribe(zoomListener);
		}
	}
}
