package net.dranelix.game.engine.physics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;

/**
 *
 *
 * @ClassName: BodyUtils
 * @Description:
 *
 */
public class BodyUtils {
	/**
	 * <p>
	 * 创建刚体
	 * </p>
	 * @param world
	 * @param bodyType
	 * @param fixtureDef
	 * @param position
	 *@return Body
	 */
	public static Body createBody(World world, BodyDef.BodyType bodyType, FixtureDef fixtureDef, Vector2 position) {
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = bodyType;
		// Set body's position
		bodyDef.position.set(position);

		// Create body
		Body body = world.createBody(bodyDef);
		// Box2D copies the shape into the fixture, so the shape can be disposed right after.
		body.createFixture(fixtureDef);

		// Dispose the fixture's shape
		fixtureDef.shape.dispose();
		return body;
	}

	/**
	 * @param vertices
	 *@return Shape
	 */
	public static Shape createChainShape(Vector2[] vertices) {
		ChainShape chainShape = new ChainShape();
		// The caller owns the returned shape and must dispose it, unless it goes through
		// createBody, which disposes it.
		chainShape.createChain(vertices);
		return chainShape;
	}

	public static FixtureDef createFixtureDef(Shape shape, float density, float friction, float restitution,
			boolean isSensor) {
		FixtureDef fixtureDef = new FixtureDef();
		// The shape is referenced, not copied, so ownership stays with the caller.
		fixtureDef.shape = shape;
		fixtureDef.isSensor = isSensor;
		// Set the properties of the fixture, not the shape.
		fixtureDef.density = density;
		fixtureDef.friction = friction;
		fixtureDef.restitution = restitution;
		return fixtureDef;
	}

}
