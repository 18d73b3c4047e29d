package ir.telvovio.besharatnia;

/**
 * One text of the book as read from the database: its title, text,
 * category, times read and star.
 */
public class Contact {
	int id;
	String title;
	String TEXT;
	int seen;
	int star;
	int tag;

	public Contact() {
	}

	public Contact(int id, String title, String text, int seen, int star, int tag) {
		this.id = id;
		this.title = title;
		this.TEXT = text;
		this.seen = seen;
		this.star = star;
		this.tag = tag;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getTEXT() {
		return TEXT;
	}

	public int getSeen() {
		return seen;
	}

	public void setSeen(int seen) {
		this.seen = seen;
	}

	public int getStar() {
		return star;
	}

	public void setStar(int star) {
		this.star = star;
	}

	public int getTag() {
		return tag;
	}
}
