package aurelienribon.bodyeditor;

/**
 * Stand-in for the body editor's loader, which no registry serves. ResourceManager uses the class
 * only as the key of the res/body folder; no body file is loaded, so it has no members.
 */
public class BodyEditorLoader {
}
