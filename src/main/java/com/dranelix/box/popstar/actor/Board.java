/*
 * Holds the ball actors of the play field and turns taps into selections and pops. A touch is
 * converted from pixels to physics units at 49 px per unit, and a tiny QueryAABB finds the tapped
 * body. onBlockClicked then applies the active tool, commits the current selection, or flood-fills
 * a new same-kind group through findConnected. Committed balls queue in pendingRemoval, and
 * tickAnimation drains them one per 0.05 s from draw, showing the score popup, bonus particles and
 * pop sound. The matches, pending and bodies arrays are scratch state shared by every flood fill,
 * so a findConnected result holds only until the next call.
 */
package com.dranelix.box.popstar.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.QueryCallback;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;

import com.dranelix.box.popstar.assets.Assets;
import net.dranelix.game.engine.GameEngine;
import net.dranelix.game.engine.utils.ActorOrigin;
import net.dranelix.game.engine.utils.ColorUtils;

/**
 * The board is its own QueryCallback, so onTouch can pass this to QueryAABB and reportFixture acts
 * as the tap handler.
 */
public class Board extends Group implements QueryCallback {
	/**
	 * Holds the last tap in physics units. testFixture reads it during the query, so it must be
	 * set before QueryAABB runs.
	 */
	private Vector3 touchPoint = new Vector3();
	private InputListener touchListener = new BoardTouchListener(Board.this);
	/**
	 * matches collects the finished group, and pending holds balls found but not yet expanded;
	 * both are cleared at the start of each findConnected.
	 */
	private Array<BallActor> matches = new Array<BallActor>();
	private Array<BallActor> pending = new Array<BallActor>();
	private Vector2 queryMin = new Vector2();
	private Vector2 queryMax = new Vector2();
	private Circle searchCircle = new Circle();
	private Circle candidateCircle = new Circle();
	/**
	 * Filled by bodyCollector during each expandGroup query and read right after it.
	 */
	private Array<Body> bodies = new Array<Body>();
	private BodyCollector bodyCollector = new BodyCollector();
	/**
	 * Accumulates clamped frame time so tickAnimation can pace pops.
	 */
	private float elapsed = 0;
	/**
	 * Balls currently highlighted; a second tap on any of them commits this group.
	 */
	private Array<BallActor> selected = new Array<BallActor>();
	/**
	 * Pop queue; balls are popped in the order commitSelection added them.
	 */
	public Array<BallActor> pendingRemoval = new Array<BallActor>();
	 
	GameActor game;
	private Rectangle cullingArea;
	public Board(GameActor gameActor) {
		// Children are drawn without the group pushing its own transform.
		setTransform(false);
		this.game = gameActor;

		addListener(touchListener);
		// Children outside x 0 to viewport width and y 100 to 720 are skipped when drawing.
		this.cullingArea = new Rectangle(0, 100, GameEngine.getViewportWidth(),
				620);

		setCullingArea(cullingArea);
	}

	final void onTouch(float x, float y) {
		// The physics query runs only when a touchable BallActor lies under the point.
		Actor actor = hit(x, y, true);
		if (actor != null && actor instanceof BallActor) {
			// pixels to physics world units
			touchPoint.set(x / 49f, y / 49f, 0);
			// A ±0.0001-unit box around the point; testFixture then confirms the hit with
			// testPoint.
			game.world.world.QueryAABB(this, touchPoint.x - 0.0001f,
					touchPoint.y - 0.0001f, touchPoint.x + 0.0001f,
					touchPoint.y + 0.0001f);
		}
	}
	/**
	 * The returned array always includes the starting ball, so a size of 1 means it has no
	 * same-kind neighbour.
	 */
	public Array<BallActor> findConnected(BallActor actor) {
		matches.clear();
		pending.clear();
		pending.add(actor);
		expandGroup();
		 return matches; 
	}

	// Flood fill over touching balls of the same kind
	private void expandGroup() {
		BallActor curr = pending.get(0);
		matches.add(curr);
		pending.removeIndex(0);

		// Radius plus 1 px. Two balls of width 48 count as connected when their centres are at
		// most 24+1+24+1 = 50 px apart.
		searchCircle.set(curr.getCenterX(), curr.getCenterY(),
				curr.getWidth() / 2 + 1);

		// Search box of one cell (50 px) each way around the centre, divided by 49 to get world
		// units.
		queryMin.set(curr.getCenterX() - GameData.getInstance().getCellSize(),
				curr.getCenterY() - GameData.getInstance().getCellSize());
		queryMax.set(curr.getCenterX() + GameData.getInstance().getCellSize(),
				curr.getCenterY() + GameData.getInstance().getCellSize());

		bodies.clear();
		game.world.world.QueryAABB(bodyCollector, queryMin.x / 49f,
				queryMin.y / 49f, queryMax.x / 49f, queryMax.y / 49f);

		for (int i = 0; i < bodies.size; i++) {
			Body body = bodies.get(i);
			
			Object data = body.getUserData();
			if (body == null || data == null || !(data instanceof BallActor))
				continue;
			BallActor tile = (BallActor) data;
			if (curr.getKind() != tile.getKind())
				continue;

			// The candidate's radius comes from its first fixture, which must be a CircleShape or
			// the cast throws. It is converted back to pixels and padded by 1 like the search
			// circle.
			float radius = ((CircleShape) body.getFixtureList().get(0)
					.getShape()).getRadius()
					* 49f;
			candidateCircle.set(tile.getCenterX(), tile.getCenterY(),
					radius + 1);

			// The identity checks keep a ball from being queued twice, which is what ends the
			// fill.
			if (Intersector.overlaps(candidateCircle, searchCircle)
					&& !pending.contains(tile, true)
					&& !matches.contains(tile, true)) {
				pending.add(tile);
			}
		}

		// Recurses once per ball in the group, so the call depth equals the group size.
		if (pending.size > 0)
			expandGroup();
	}

	/**
	 * Balls already exploding are not counted even while they are still children.
	 */
	public int countRemaining() {
		int count = 0;
		// begin() returns a snapshot, so the loop is unaffected if children change meanwhile;
		// every begin() needs a matching end().
		Actor[] children = getChildren().begin();
		for (int i = 0, n = getChildren().size; i < n; i++) {
			final Actor child = children[i];
			if (child == null)
				continue;
			if (child instanceof BallActor) {
				BallActor ball = (BallActor) child;
				if (!ball.exploding)
					count++;
			}
		}
		getChildren().end();
		return count;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// Pops are paced from the render pass, so they advance only while the board is drawn.
		tickAnimation();
	}

	public void showBlockEffect(BallActor ball) {
		// Only the ball that commitSelection flagged as emitting the bonus spawns particles.
		if(ball.emitsBonus)game.spawnParticles(ball.getCenterX(), ball.getCenterY(),
				ball.getTint(), ball.getBonus());
	}
	// Pops one queued ball every 0.05 seconds
	private void tickAnimation() {
		// At most one ball pops per call, even when the delta spans several intervals. elapsed is
		// also reset when the queue is empty.
		elapsed += GameEngine.getClampedDelta();	
		if (elapsed >= 0.05f) {		
			if (pendingRemoval.size > 0) {
				BallActor ball = pendingRemoval.get(0);
				showScorePopup(ball);
				showBlockEffect(ball);
				pendingRemoval.removeIndex(0);				
				// Brought to the front so the exploding ball draws above its neighbours.
				ball.toFront();
				ball.setExploding(true);
				int index = ball.popIndex;
				// popIndex picks the pop sound. It is clamped to the last sound so that high values
				// stay inside the array.
				if(index > Assets.Sounds.popSounds.length-1)index = Assets.Sounds.popSounds.length-1;
				
				Assets.Sounds.playSound(Assets.Sounds.popSounds[index]);
			}
			elapsed = 0; 
		}

	}

	/**
	 * Drops every child, action, selection and queued pop, and restarts the pop timer.
	 */
	public void reset() {
		clearChildren();
		clearActions();
		matches.clear();
		pending.clear();
		bodies.clear();
		selected.clear();
		pendingRemoval.clear();
		elapsed = 0;
	}

	/**
	 * No popup for points of 0 or below. The pooled label rises 40 px over 0.5 s, fades over 0.7
	 * s, and is then returned by ReleaseRunnable.
	 */
	public void showScorePopup(BallActor ball) {
		int n = ball.getPoints();
		if (n > 0) {
			PooledTextActor label = Pools.obtain(PooledTextActor.class);
			label.setText(n + "");
			ActorOrigin.setOrigin(label, ActorOrigin.Alignment.CENTER);
			float x = ball.getX();
			float y = ball.getY();
			label.setFontScale(0.8f);
			label.setColors(ball.getTint(), ColorUtils.fromRgb(103f, 151f, 72f));
			// Centres the text over the ball using its line width, with its base at the ball's
			// vertical centre.
			label.setPosition(x + ball.getWidth() / 2 - label.getLineWidth()
					/ 2, y + ball.getHeight() / 2);
			Action action =  
				Actions.sequence(Actions.moveBy(0, 40, 0.5f),
							Actions.alpha(0, 0.7f),
							Actions.run(new ReleaseRunnable(Board.this, label)));
			label.addAction(action);
			// Added to the game rather than the board, so the label sits outside the board's
			// children and culling area.
			game.addActor(label);
			label.toFront();
		}
	}

	@Override
	public boolean reportFixture(Fixture fixture) {
		return testFixture(fixture);
	}

	/**
	 * Returns false after the first ball fixture that contains the touch point, which stops the
	 * query so one tap handles at most one ball. Misses and non-ball fixtures return true to keep
	 * searching.
	 */
	private boolean testFixture(final Fixture fixture) {

		Body body = fixture.getBody();
		if (fixture.testPoint(touchPoint.x, touchPoint.y)) {
			Object data = body.getUserData();
			if (data != null && data instanceof BallActor) {
				onBlockClicked((BallActor) data);
				return false;
			}
			return true;
		}
		return true;
	}

	public void deselectAll() {
		for (BallActor ball : selected)ball.setSelected(false);
		selected.clear();
	}

	/**
	 * Reached only when the tapped ball is in the selection, so the size is at least 2. Example: 4
	 * balls give a bonus of 80, each ball gets 80/4 = 20 points, and the last ball also carries
	 * the 80 bonus. The division is exact because the bonus is 5·size².
	 */
	private void commitSelection() {
		int group = selected.size;
		int n = GameData.getInstance().getBonusForCount(group);
		int score = n / group;
		game.hideScoreTips();
		int i = 0;			
		for (BallActor ball : selected) {
			ball.setPoints(score);
		 
			// popIndex cycles through the sounds; with 3 sounds the balls get 0, 1, 2, 0 and so
			// on.
			if(i > Assets.Sounds.popSounds.length-1)i = 0;
			ball.popIndex = i++;
			pendingRemoval.add(ball);
		}
		
		if (selected.size > 0) {
			// The last selected ball carries the whole group bonus and emits it, which makes
			// showBlockEffect fire for it.
			BallActor bottomBall = selected.get(selected.size - 1); 
			bottomBall.setBonus(n);	
			bottomBall.setEmitsBonus(true);
			
		}		
		int total = selected.size;
		// Groups of six or more also show the combo and may drop an item.
		if(total>=6){
			game.showCombo(total);
			game.rollItemDrop(total);
		}
	}

	/**
	 * Clears any selection before the tool acts on the tapped ball, and the tool is consumed after
	 * this one hit.
	 */
	private void applyActiveTool(BallActor ball) {
		deselectAll();		
		game.hideScoreTips();
		GameData.getInstance().getActiveTool().onHit(ball);
		GameData.getInstance().clearActiveTool();
		ball.toFront();
	}

	/**
	 * An active tool takes the tap instead of the selection. A second tap on a selected ball
	 * commits the group only while its points are still 0 or below. Any other tap replaces the
	 * selection, and single balls are never selected.
	 */
	private void onBlockClicked(BallActor ball) {
		if (GameData.getInstance().hasActiveTool()) {
			applyActiveTool(ball);
		}else if(selected.contains(ball, true)){
			// commitSelection sets each ball's points to 5·size, which is above 0, so further taps
			// on the same selection queue nothing again.
			if(ball.getPoints() <= 0){
				commitSelection();
			}
		} else {
			deselectAll();
			
			Assets.Sounds.playSound(Assets.Sounds.selectSound);
			
			Array<BallActor> array = findConnected(ball);
			// The previous selection is already cleared, so a tap on a lone ball leaves nothing
			// selected.
			if(array.size >= 2){
			 
			for (BallActor item : array) {
				item.toFront();
				item.setSelected(true);
				selected.add(item);
			}
			int total = array.size;
			game.showScoreTips(total,GameData.getInstance().getBonusForCount(total));
			}
		}
	}

	/**
	 * Runs a flood fill per ball and returns true at the first ball that has a same-kind
	 * neighbour. Each fill overwrites matches, and end() is called before the early return so it
	 * pairs with begin().
	 */
	public boolean hasRemovableGroup() {

		boolean result = false;
		Actor[] children = getChildren().begin();
		final int total = getChildren().size;
		if (total > 0) {
			for (int i = 0; i < total; i++) {
				final Actor child = children[i];
				if (child != null && child instanceof BallActor) {
					Array<BallActor> array = findConnected((BallActor) child);
					if (array.size >= 2) {
						getChildren().end();
						return true;
					}
				}
			}
			getChildren().end();
			return false;
		}

		getChildren().end();
		return result;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		hasRemovableGroup();
	}

	/**
	 * Deduplicates bodies because a body with several fixtures is reported once per fixture. It
	 * returns true so every fixture in the box is visited.
	 */
	private class BodyCollector implements QueryCallback {
		@Override
		public boolean reportFixture(Fixture fixture) {
			Body body = fixture.getBody();
			Object data = body.getUserData();
			if (data != null && data instanceof BallActor
					&& !bodies.contains(body, true)) {
				bodies.add(body);
			}
			return true;
		}
	}

}
