/*
 * Tests ReName.main on a temporary repo: each case builds repo/anh and a folder of new images,
 * runs main on both paths while capturing standard output, then checks where files ended up. A
 * file's content is its starting name, so moved files can be traced.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ReNameTest {
	@TempDir
	Path dir;

	private Path folder(String name, String... files) throws IOException {
		Path folder = Files.createDirectories(dir.resolve(name));
		for (String file : files) {
			Files.writeString(folder.resolve(file), file);
		}
		return folder;
	}

	/**
	 * Restores System.out in finally, so an exception from main cannot leave later output going
	 * into the buffer.
	 */
	private String run(Path images) {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			ReName.main(new String[] { images.toString(), dir.resolve("repo").toString() });
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	@Test
	void numbersNewImagesAfterThoseInAnhAndRecordsTheTotal() throws IOException {
		// Eight files in anh mean new names start at 8, so three images take 8, 9 and 10, and
		// total.txt records 11.
		Path anh = folder("repo/anh", "0.jpg", "1.jpg", "2.jpg", "3.jpg", "4.jpg", "5.jpg", "6.jpg", "7.jpg");
		Path images = folder("new", "a.png", "b.png", "c.png");

		run(images);

		assertEquals("a.png", Files.readString(anh.resolve("8.jpg")));
		assertEquals("b.png", Files.readString(anh.resolve("9.jpg")));
		assertEquals("c.png", Files.readString(anh.resolve("10.jpg")));
		assertArrayEquals(new String[0], images.toFile().list());
		assertEquals("11", Files.readString(dir.resolve("repo/total.txt")));
	}

	@Test
	void leavesAFileWhoseNameIsTakenInAnh() throws IOException {
		// Three files here make 3.jpg the first new name, which anh already holds, so a.png stays
		// in the images folder under that name while b.png still becomes 4.jpg.
		Path anh = folder("repo/anh", "0.jpg", "1.jpg", "3.jpg");
		Path images = folder("new", "a.png", "b.png");

		String printed = run(images);

		assertTrue(printed.contains("ERROR : Move file"));
		assertEquals("a.png", Files.readString(images.resolve("3.jpg")));
		assertEquals("3.jpg", Files.readString(anh.resolve("3.jpg")));
		assertEquals("b.png", Files.readString(anh.resolve("4.jpg")));
	}
}
