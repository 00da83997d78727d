-- The lessons database: the build runs `sqlite3 target/assets/Data.db < src/main/data/Data.sql`.
-- Groups hold packs, packs hold words; GroupID numbers the day of a word within its pack.
-- A Meaning may start with a /pronunciation/ and have a second line (char(10)); a Note is an
-- example sentence that the quiz shows as its question. Every word has one tblDefine row.

CREATE TABLE tblPackGroup (PackGroupID INTEGER, PackGroupName TEXT, Priority INTEGER);
CREATE TABLE tblPackage (PackID INTEGER, PackName TEXT, PackGroupID INTEGER);
CREATE TABLE tblVocab (ID INTEGER PRIMARY KEY, Vocab TEXT, Meaning TEXT, Note TEXT, PackID INTEGER, GroupID INTEGER);
CREATE TABLE tblDefine (Vocab TEXT, Define TEXT, Example TEXT);

INSERT INTO tblPackGroup VALUES
(1, 'Everyday Life', 1),
(2, 'Work and School', 2);

INSERT INTO tblPackage VALUES
(1, 'At Home', 1),
(2, 'Food and Cooking', 1),
(3, 'At the Office', 2),
(4, 'In the Classroom', 2);

INSERT INTO tblVocab VALUES
(1, 'kitchen', '/ˈkɪtʃ.ɪn/ the room where food is cooked' || char(10) || 'plural: kitchens', 'We eat breakfast in the kitchen.', 1, 1),
(2, 'pillow', 'a soft bag you rest your head on in bed', '', 1, 1),
(3, 'ladder', 'a frame with steps for climbing up and down', 'He climbed the ladder to fix the roof.', 1, 1),
(4, 'curtain', 'a piece of cloth that hangs over a window', '', 1, 1),
(5, 'drawer', '/drɔːr/ a box that slides in and out of a piece of furniture' || char(10) || 'plural: drawers', 'The keys are in the top drawer.', 1, 2),
(6, 'blanket', 'a warm cover for a bed', '', 1, 2),
(7, 'doorbell', 'a bell you ring at the door of a house', 'Someone rang the doorbell at midnight.', 1, 2),
(8, 'hallway', 'the passage inside the front door of a house', '', 1, 2),
(9, 'bread', '/bred/ a food baked from flour, water and yeast' || char(10) || 'uncountable noun', 'She bought fresh bread this morning.', 2, 1),
(10, 'onion', 'a round vegetable with a strong smell and taste', '', 2, 1),
(11, 'honey', 'a sweet, thick liquid made by bees', 'I like honey in my tea.', 2, 1),
(12, 'pepper', 'a hot spice, or a hollow red, green or yellow vegetable', '', 2, 1),
(13, 'breakfast', 'the first meal of the day' || char(10) || 'verb: to eat the first meal', 'We had eggs for breakfast.', 2, 2),
(14, 'recipe', '/ˈres.ɪ.pi/ a list of steps for cooking a dish' || char(10) || 'plural: recipes', '', 2, 2),
(15, 'bake', 'to cook in an oven' || char(10) || 'past: baked', 'They bake a cake every Sunday.', 2, 2),
(16, 'spoon', 'a small tool with a round end for eating soup', '', 2, 2),
(17, 'meeting', 'a time when people come together to talk', 'The meeting starts at nine.', 3, 1),
(18, 'deadline', '/ˈded.laɪn/ the time by which a job must be done' || char(10) || 'plural: deadlines', '', 3, 1),
(19, 'stapler', 'a tool that joins sheets of paper with metal pins', '', 3, 1),
(20, 'colleague', '/ˈkɒl.iːɡ/ a person you work with' || char(10) || 'plural: colleagues', 'My colleague helped me with the report.', 3, 1),
(21, 'schedule', 'a plan that lists when things will happen', 'The train schedule changed today.', 3, 2),
(22, 'invoice', 'a list of things sold and the money to pay for them', '', 3, 2),
(23, 'salary', '/ˈsæl.ər.i/ money paid every month for work' || char(10) || 'plural: salaries', '', 3, 2),
(24, 'printer', 'a machine that puts text and pictures on paper', 'The printer is out of paper.', 3, 2),
(25, 'lesson', 'a time when someone is taught a subject', 'Our first lesson today is maths.', 4, 1),
(26, 'homework', 'school work that students do at home' || char(10) || 'uncountable noun', '', 4, 1),
(27, 'dictionary', '/ˈdɪk.ʃən.ər.i/ a book that explains what words mean' || char(10) || 'plural: dictionaries', 'Look the word up in a dictionary.', 4, 1),
(28, 'exam', 'a test of what someone knows', '', 4, 1),
(29, 'library', 'a building where you can borrow books', 'I study at the library after class.', 4, 2),
(30, 'notebook', 'a small book of blank pages for writing notes', '', 4, 2),
(31, 'chalk', '/tʃɔːk/ a soft white stick for writing on a board' || char(10) || 'uncountable noun', '', 4, 2),
(32, 'lecture', 'a talk given to a group of students', 'The lecture lasted two hours.', 4, 2);

INSERT INTO tblDefine VALUES
('kitchen', '<b>noun</b> the room in a home where meals are made and dishes are washed.', 'Dinner is ready in the kitchen.'),
('pillow', '<b>noun</b> a cloth bag filled with soft material, used to support the head in bed.', 'This pillow is too hard.'),
('ladder', '<b>noun</b> two long poles joined by short steps, used to reach high places.', 'Hold the ladder while I paint.'),
('curtain', '<b>noun</b> a piece of cloth that you pull across a window to cover it.', 'Please close the curtains.'),
('drawer', '<b>noun</b> a box without a lid that slides in and out of a desk or cupboard.', 'My socks are in this drawer.'),
('blanket', '<b>noun</b> a large piece of thick cloth that keeps you warm in bed.', 'It is cold; take another blanket.'),
('doorbell', '<b>noun</b> a bell or buzzer by a door that visitors press.', 'The doorbell is broken.'),
('hallway', '<b>noun</b> the space or passage just inside the entrance of a building.', 'Leave your shoes in the hallway.'),
('bread', '<b>noun</b> a basic food made by mixing flour, water and yeast and baking it.', 'We need a loaf of bread.'),
('onion', '<b>noun</b> a round vegetable made of layers, which can make your eyes water.', 'Cut the onion into small pieces.'),
('honey', '<b>noun</b> the sweet sticky food that bees make from flowers.<br><b>noun</b> a kind word for someone you love.', 'Add a spoon of honey.'),
('pepper', '<b>noun</b> a hot powder used to give food flavour.<br><b>noun</b> a hollow vegetable, often red, green or yellow.', 'Pass the salt and pepper, please.'),
('breakfast', '<b>noun</b> the meal you eat in the morning.<br><b>verb</b> to eat breakfast.', 'Breakfast is at seven.'),
('recipe', '<b>noun</b> a set of instructions for making a dish, with a list of what you need.', 'This recipe needs three eggs.'),
('bake', '<b>verb</b> to cook food such as bread or cake with dry heat in an oven.', 'Bake the bread for forty minutes.'),
('spoon', '<b>noun</b> a tool with a small bowl at one end, used for eating, stirring and serving.', 'Stir the tea with a spoon.'),
('meeting', '<b>noun</b> an event where people gather to discuss something.', 'The meeting was very long.'),
('deadline', '<b>noun</b> the latest time or date by which something must be finished.', 'The deadline is Friday.'),
('stapler', '<b>noun</b> a small device that pushes metal staples through paper to hold sheets together.', 'Can I borrow your stapler?'),
('colleague', '<b>noun</b> someone who works in the same place or job as you.', 'She is a friendly colleague.'),
('schedule', '<b>noun</b> a plan of times when things will be done.<br><b>verb</b> to plan something for a certain time.', 'We are behind schedule.'),
('invoice', '<b>noun</b> a document that lists goods or work and asks for payment.', 'Please send us an invoice.'),
('salary', '<b>noun</b> a fixed amount of money paid to a worker, usually every month.', 'He got a higher salary.'),
('printer', '<b>noun</b> a machine connected to a computer that prints on paper.', 'The printer is next to the door.'),
('lesson', '<b>noun</b> a period of time in which a person is taught something.', 'The lesson ends at noon.'),
('homework', '<b>noun</b> work that a teacher gives students to do at home.', 'Did you finish your homework?'),
('dictionary', '<b>noun</b> a book or website that lists words in order and explains their meanings.', 'This dictionary is very useful.'),
('exam', '<b>noun</b> a formal test of knowledge or skill.', 'I passed the exam.'),
('library', '<b>noun</b> a place where books are kept for people to read or borrow.', 'The library opens at nine.'),
('notebook', '<b>noun</b> a book of plain or lined paper for writing in.', 'Write it in your notebook.'),
('chalk', '<b>noun</b> a soft white rock, or a stick of it used for writing on a blackboard.', 'The teacher wrote with chalk.'),
('lecture', '<b>noun</b> a talk on a subject given to an audience, especially students.<br><b>verb</b> to give such a talk.', 'The lecture was about history.');
