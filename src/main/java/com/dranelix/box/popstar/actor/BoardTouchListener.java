/*
 * Forwards board taps to Board.onTouch only while the game's state machine is in Run or Teach;
 * taps in other states are ignored.
 */
package com.dranelix.box.popstar.actor;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class BoardTouchListener extends InputListener {
	final Board board;

	BoardTouchListener(Board board) {
		this.board = board;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		if (board.game.getStateMachine()
				.isInState(GameState.Run)||board.game.getStateMachine()
				.isInState(GameState.Teach)) {
			board.onTouch(x, y);
		}

		// Returns the base InputListener result, which is false, so this listener gets no touchUp
		// or drag events for the touch.
		return super.touchDown(event, x, y, pointer, button);
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
		super.touchUp(event, x, y, pointer, button);
	}

	@Override
	public void touchDragged(InputEvent event, float x, float y, int pointer) {
		super.touchDragged(event, x, y, pointer);
	}
}
